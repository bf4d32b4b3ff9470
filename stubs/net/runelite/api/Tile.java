// A stand-in for the client API, which no registry serves.
package net.runelite.api;

public class Tile
{
    private final SceneTilePaint sceneTilePaint;

    public Tile(SceneTilePaint sceneTilePaint)
    {
        this.sceneTilePaint = sceneTilePaint;
    }

    public SceneTilePaint getSceneTilePaint()
    {
        return sceneTilePaint;
    }
}
