// A stand-in for the client API, which no registry serves.
package net.runelite.api;

/**
 * Here each value is a public field the host sets and returns unchanged; in RuneLite the running
 * game supplies them.
 */
public class Client
{
    public GameState gameState = GameState.LOGIN_SCREEN;
    public Player localPlayer;
    public int cameraYaw;
    public int cameraPitch;
    public int cameraX;
    public int cameraY;
    public int cameraZ;
    public int scale;
    public int viewportXOffset;
    public int viewportYOffset;
    public int viewportWidth;
    public int viewportHeight;

    public GameState getGameState()
    {
        return gameState;
    }

    public Player getLocalPlayer()
    {
        return localPlayer;
    }

    public int getCameraYaw()
    {
        return cameraYaw;
    }

    public int getCameraPitch()
    {
        return cameraPitch;
    }

    public int getCameraX()
    {
        return cameraX;
    }

    public int getCameraY()
    {
        return cameraY;
    }

    public int getCameraZ()
    {
        return cameraZ;
    }

    public int getScale()
    {
        return scale;
    }

    public int getViewportXOffset()
    {
        return viewportXOffset;
    }

    public int getViewportYOffset()
    {
        return viewportYOffset;
    }

    public int getViewportWidth()
    {
        return viewportWidth;
    }

    public int getViewportHeight()
    {
        return viewportHeight;
    }
}
