/*
 * Stores each painted tile of every recorded scene as an RGB565 value in a 256-slot ChunkData for
 * its 16 by 16 chunk, keyed by plane and chunk. record fills the concurrent map, snapshotChunks
 * copies it for readers, and ChunkData walks or averages a chunk's known tiles. Nothing is
 * removed, so a tile keeps its latest recorded colour.
 */
package com.example.essentialsplus.helpers;

import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.runelite.api.Scene;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;

// Remembers every painted tile the player has had loaded, in 16x16 chunks, as the overlay reads them.
@Singleton
public class KnownTileMemory
{
    // Recording runs on the game tick while the overlay reads on the render thread.
    private final Map<Integer, ChunkData> chunks = new ConcurrentHashMap<>();
    /**
     * Volatile, so a setActive call is seen at once by isActive on other threads.
     */
    private volatile boolean active;

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void record(Scene scene)
    {
        Tile[][][] tiles = scene.getTiles();
        for (int plane = 0; plane < tiles.length; plane++)
        {
            for (int x = 0; x < tiles[plane].length; x++)
            {
                for (int y = 0; y < tiles[plane][x].length; y++)
                {
                    Tile tile = tiles[plane][x][y];
                    SceneTilePaint paint = tile == null ? null : tile.getSceneTilePaint();
                    if (paint == null)
                    {
                        continue;
                    }
                    int worldX = scene.getBaseX() + x;
                    int worldY = scene.getBaseY() + y;
                    // Plane sits at bit 20 and up, chunk X in bits 10 to 19, and chunk Y below
                    // them; plane 0, world (3172, 3184) gives 198 << 10 | 199 = 202951.
                    int key = plane << 20 | (worldX >> 4) << 10 | (worldY >> 4);
                    int rgb = paint.getRBG();
                    // Keeps the top 5, 6 and 5 bits of red, green and blue: 0x529221 becomes 10 <<
                    // 11 | 36 << 5 | 4 = 21636, never negative, so -1 can mark empty.
                    chunks.computeIfAbsent(key, k -> new ChunkData()).colors[(worldY & 15) << 4 | (worldX & 15)] =
                        (rgb >> 19 & 0x1f) << 11 | (rgb >> 10 & 0x3f) << 5 | (rgb >> 3 & 0x1f);
                }
            }
        }
    }

    public Map<Integer, ChunkData> snapshotChunks()
    {
        return new HashMap<>(chunks);
    }

    public static class ChunkData
    {
        // RGB565 per tile, indexed (y << 4 | x) within the chunk; -1 where no tile is remembered.
        private final int[] colors = new int[256];

        ChunkData()
        {
            Arrays.fill(colors, -1);
        }

        public int nextKnownIndex(int from)
        {
            for (int index = from; index < colors.length; index++)
            {
                if (colors[index] >= 0)
                {
                    return index;
                }
            }
            return -1;
        }

        public int colorAt(int index)
        {
            return colors[index];
        }

        public int averageColor()
        {
            int count = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int color : colors)
            {
                if (color >= 0)
                {
                    count++;
                    r += color >>> 11;
                    g += color >>> 5 & 0x3f;
                    b += color & 0x1f;
                }
            }
            // Integer division floors each channel mean; the result is -1 when the chunk has no
            // known tile.
            return count == 0 ? -1 : (r / count) << 11 | (g / count) << 5 | (b / count);
        }
    }
}
