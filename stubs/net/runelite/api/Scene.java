// A stand-in for the client API, which no registry serves.
package net.runelite.api;

public class Scene
{
    private final int baseX;
    private final int baseY;
    private final Tile[][][] tiles;

    // Tiles are indexed [plane][x][y] from the base, the scene's south-west world tile.
    public Scene(int baseX, int baseY, Tile[][][] tiles)
    {
        this.baseX = baseX;
        this.baseY = baseY;
        this.tiles = tiles;
    }

    public int getBaseX()
    {
        return baseX;
    }

    public int getBaseY()
    {
        return baseY;
    }

    public Tile[][][] getTiles()
    {
        return tiles;
    }
}
