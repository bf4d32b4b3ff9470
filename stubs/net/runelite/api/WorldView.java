// A stand-in for the client API, which no registry serves.
package net.runelite.api;

public class WorldView
{
    public Scene scene;
    public int plane;

    public Scene getScene()
    {
        return scene;
    }

    public int getPlane()
    {
        return plane;
    }
}
