// A stand-in for the client API, which no registry serves.
package net.runelite.api.coords;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * Unlike RuneLite's, this WorldPoint carries no plane.
 */
public class WorldPoint
{
    private final int x;
    private final int y;

    public WorldPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    // True when the world tile lies among the scene's loaded tiles, counted from its base.
    public static boolean isInScene(WorldView worldView, int x, int y)
    {
        Scene scene = worldView.getScene();
        int sceneX = x - scene.getBaseX();
        int sceneY = y - scene.getBaseY();
        return sceneX >= 0 && sceneY >= 0 && sceneX < scene.getTiles()[0].length && sceneY < scene.getTiles()[0][0].length;
    }
}
