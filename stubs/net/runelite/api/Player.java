// A stand-in for the client API, which no registry serves.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player
{
    public WorldPoint worldLocation;
    public WorldView worldView;

    public WorldPoint getWorldLocation()
    {
        return worldLocation;
    }

    public WorldView getWorldView()
    {
        return worldView;
    }
}
