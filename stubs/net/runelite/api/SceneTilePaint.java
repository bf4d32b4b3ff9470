// A stand-in for the client API, which no registry serves.
package net.runelite.api;

public class SceneTilePaint
{
    private final int rgb;

    // The tile's colour as 24-bit RGB.
    public SceneTilePaint(int rgb)
    {
        this.rgb = rgb;
    }

    public int getRBG()
    {
        return rgb;
    }
}
