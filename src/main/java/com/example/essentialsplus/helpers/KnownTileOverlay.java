/*
 * Fills translucent quads over the 3D view with remembered ground colors held by KnownTileMemory.
 * render checks that the feature is active, enabled and logged in, then reads the chunk map from
 * snapshotChunks and visits only chunks on the player's plane. A chunk whose center is more than
 * 72 tiles from the player is filled as one 16x16 quad with its average color. A nearer chunk is
 * filled tile by tile, and only for its known tiles that lie outside the loaded scene. projectQuad
 * and project do their own camera projection from yaw, pitch and scale, and color turns packed
 * RGB565 values into cached Colors.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.google.inject.Inject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

public class KnownTileOverlay extends Overlay
{
    /**
     * Distance in tiles from the player to a chunk's center beyond which the chunk is drawn as a
     * single averaged quad; render compares it squared against a squared distance.
     */
    private static final int NEAR_TILE_DETAIL = 72;
    /**
     * Local coordinate units per tile, used to turn tile offsets from the scene base into the
     * units the camera position uses.
     */
    private static final int TILE_UNITS = 128;
    private static final int COLOR_ALPHA = 168;
    /**
     * One slot per 16-bit RGB565 value, filled lazily by color so each distinct value builds its
     * Color only once.
     */
    private static final Color[] COLORS = new Color[65536];

    private final Client client;
    private final EssentialsPlusConfig config;
    private final KnownTileMemory memory;

    @Inject
    KnownTileOverlay(Client client, EssentialsPlusConfig config, KnownTileMemory memory)
    {
        this.client = client;
        this.config = config;
        this.memory = memory;
        setPosition(OverlayPosition.DYNAMIC);
        // Drawing on the above-scene layer puts the fills over the rendered scene.
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        if (!memory.isActive() || !config.knownTileMemory() || client.getGameState() != GameState.LOGGED_IN)
        {
            return null;
        }

        Player player = client.getLocalPlayer();
        WorldPoint playerLocation = player == null ? null : player.getWorldLocation();
        WorldView worldView = player == null ? null : player.getWorldView();
        Scene scene = worldView == null ? null : worldView.getScene();
        if (playerLocation == null || scene == null)
        {
            return null;
        }

        Map<Integer, KnownTileMemory.ChunkData> chunks = memory.snapshotChunks();
        if (chunks.isEmpty())
        {
            return null;
        }

        int plane = worldView.getPlane();
        int px = playerLocation.getX();
        int py = playerLocation.getY();
        int baseX = scene.getBaseX();
        int baseY = scene.getBaseY();

        // Masking to 11 bits keeps each angle in 0..2047 for table lookup, and dividing by 65536
        // turns table entries into fractions for the rotation in project.
        int cameraYaw = client.getCameraYaw() & 0x7ff;
        int cameraPitch = client.getCameraPitch() & 0x7ff;
        double yawSin = Perspective.SINE14[cameraYaw] / 65536.0;
        double yawCos = Perspective.COSINE14[cameraYaw] / 65536.0;
        double pitchSin = Perspective.SINE14[cameraPitch] / 65536.0;
        double pitchCos = Perspective.COSINE14[cameraPitch] / 65536.0;
        int cameraX = client.getCameraX();
        int cameraY = client.getCameraY();
        int cameraZ = client.getCameraZ();
        int fovScale = client.getScale();
        int viewportX = client.getViewportXOffset();
        int viewportY = client.getViewportYOffset();
        int viewportWidth = client.getViewportWidth();
        int viewportHeight = client.getViewportHeight();
        Rectangle viewport = new Rectangle(viewportX, viewportY, viewportWidth, viewportHeight);

        for (var entry : chunks.entrySet())
        {
            // Chunk key: plane in bits 20+, chunk X in bits 10-19, chunk Y in bits 0-9
            int key = entry.getKey();
            if ((key >>> 20) != plane)
            {
                continue;
            }
            // Example: a key with chunk X 200 and chunk Y 400 gives worldX 3200 and worldY 6400,
            // the south-west tile of that chunk.
            int worldX = ((key >>> 10) & 0x3ff) << 4;
            int worldY = (key & 0x3ff) << 4;
            KnownTileMemory.ChunkData chunk = entry.getValue();
            int averageColor = chunk.averageColor();
            // A negative average means the chunk has no color to draw, so neither the averaged nor
            // the per-tile path runs.
            if (averageColor < 0)
            {
                continue;
            }

            // The offset is measured from the chunk center (base plus 8). Example: player at x
            // 3200 and chunk at worldX 3272 gives dx 80, and 6400 > 5184, so the chunk is one
            // averaged quad.
            int dx = worldX + 8 - px;
            int dy = worldY + 8 - py;
            if (dx * dx + dy * dy > NEAR_TILE_DETAIL * NEAR_TILE_DETAIL)
            {
                drawChunk(graphics, viewport, worldX, worldY, averageColor, baseX, baseY,
                    cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY, viewportWidth, viewportHeight,
                    yawSin, yawCos, pitchSin, pitchCos);
                continue;
            }

            // nextKnownIndex returns -1 when no known tile is left. Each index packs a tile's
            // position in the chunk: low 4 bits are x and the rest are y, so index 37 is x 5, y 2.
            for (int index = chunk.nextKnownIndex(0); index >= 0; index = chunk.nextKnownIndex(index + 1))
            {
                int tileX = worldX + (index & 0xf);
                int tileY = worldY + (index >>> 4);
                // Known tiles inside the loaded scene are left undrawn, so near chunks only show
                // remembered colors beyond the scene edge.
                if (WorldPoint.isInScene(worldView, tileX, tileY))
                {
                    continue;
                }
                drawTile(graphics, viewport, tileX, tileY, chunk.colorAt(index), baseX, baseY,
                    cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY, viewportWidth, viewportHeight,
                    yawSin, yawCos, pitchSin, pitchCos);
            }
        }
        return null;
    }

    /**
     * Fills a whole 16x16-tile chunk with one color.
     */
    private static void drawChunk(Graphics2D graphics, Rectangle viewport, int worldX, int worldY, int color, int baseX, int baseY,
        int cameraX, int cameraY, int cameraZ, int fovScale, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
        double yawSin, double yawCos, double pitchSin, double pitchCos)
    {
        Polygon polygon = projectQuad(viewport, worldX, worldY, 16, baseX, baseY, cameraX, cameraY, cameraZ, fovScale,
            viewportX, viewportY, viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos);
        if (polygon != null)
        {
            graphics.setColor(color(color));
            graphics.fillPolygon(polygon);
        }
    }

    /**
     * Fills a single tile with its own remembered color.
     */
    private static void drawTile(Graphics2D graphics, Rectangle viewport, int worldX, int worldY, int color, int baseX, int baseY,
        int cameraX, int cameraY, int cameraZ, int fovScale, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
        double yawSin, double yawCos, double pitchSin, double pitchCos)
    {
        Polygon polygon = projectQuad(viewport, worldX, worldY, 1, baseX, baseY, cameraX, cameraY, cameraZ, fovScale,
            viewportX, viewportY, viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos);
        if (polygon != null)
        {
            graphics.setColor(color(color));
            graphics.fillPolygon(polygon);
        }
    }

    /**
     * Returns null to mean nothing to draw, so callers only need a null check before filling.
     */
    private static Polygon projectQuad(Rectangle viewport, int worldX, int worldY, int sizeTiles, int baseX, int baseY,
        int cameraX, int cameraY, int cameraZ, int fovScale, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
        double yawSin, double yawCos, double pitchSin, double pitchCos)
    {
        // Coordinates are taken relative to the scene base. Example: worldX = baseX + 104 gives
        // localX 13312, and can fall outside the scene's range for tiles beyond it.
        int localX = (worldX - baseX) * TILE_UNITS;
        int localY = (worldY - baseY) * TILE_UNITS;
        int size = sizeTiles * TILE_UNITS;
        // The center is tested first with a half-tile margin, so quads whose center is behind the
        // camera or off the view are dropped before the four corner projections.
        if (project(localX + size / 2, localY + size / 2, cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY,
            viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos, TILE_UNITS / 2) == null)
        {
            return null;
        }

        Point a = project(localX, localY, cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY,
            viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos, TILE_UNITS);
        Point b = project(localX + size, localY, cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY,
            viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos, TILE_UNITS);
        Point c = project(localX + size, localY + size, cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY,
            viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos, TILE_UNITS);
        Point d = project(localX, localY + size, cameraX, cameraY, cameraZ, fovScale, viewportX, viewportY,
            viewportWidth, viewportHeight, yawSin, yawCos, pitchSin, pitchCos, TILE_UNITS);
        // The quad is drawn only when all four corners project; one failing corner drops the whole
        // quad.
        if (a == null || b == null || c == null || d == null)
        {
            return null;
        }

        Polygon polygon = new Polygon(
            new int[]{a.getX(), b.getX(), c.getX(), d.getX()},
            new int[]{a.getY(), b.getY(), c.getY(), d.getY()},
            4);
        // A final bounds check drops quads whose corners all project near the edges yet miss the
        // viewport.
        return polygon.getBounds().intersects(viewport) ? polygon : null;
    }

    private static Point project(int x, int y, int cameraX, int cameraY, int cameraZ, int fovScale, int viewportX, int viewportY,
        int viewportWidth, int viewportHeight, double yawSin, double yawCos, double pitchSin, double pitchCos, int margin)
    {
        // Every point sits at height zero: relativeZ is just minus the camera height, so terrain
        // height does not enter the projection.
        double relativeX = x - cameraX;
        double relativeY = y - cameraY;
        double relativeZ = -cameraZ;

        double yawX = relativeX * yawCos + relativeY * yawSin;
        double yawY = relativeY * yawCos - relativeX * yawSin;
        // Depth is the distance along the view direction after yaw then pitch rotation; points
        // closer than 50 units or behind the camera return null, which also keeps the division
        // below away from zero.
        double depth = yawY * pitchCos + relativeZ * pitchSin;
        if (depth < 50)
        {
            return null;
        }

        double pitchY = relativeZ * pitchCos - yawY * pitchSin;
        // Perspective divide around the viewport center. Example: yawX 256, scale 512, depth 1024
        // puts the point 128 pixels right of center.
        int plotX = viewportX + viewportWidth / 2 + (int) (yawX * fovScale / depth);
        int plotY = viewportY + viewportHeight / 2 + (int) (pitchY * fovScale / depth);
        // The margin lets points slightly off the viewport still project, so quads crossing an
        // edge keep their corners.
        if (plotX < viewportX - margin || plotX > viewportX + viewportWidth + margin
            || plotY < viewportY - margin || plotY > viewportY + viewportHeight + margin)
        {
            return null;
        }
        return new Point(plotX, plotY);
    }

    // Expands a packed RGB565 value to a translucent color, cached per value
    private static Color color(int packed)
    {
        Color color = COLORS[packed];
        if (color == null)
        {
            // Each channel is widened to 8 bits by copying its top bits into the low end. Example:
            // r 31 gives 248 | 7 = 255, and g 63 gives 252 | 3 = 255, so full intensity stays
            // full.
            int r = (packed >>> 11) & 0x1f;
            int g = (packed >>> 5) & 0x3f;
            int b = packed & 0x1f;
            color = new Color(
                (r << 3) | (r >>> 2),
                (g << 2) | (g >>> 4),
                (b << 3) | (b >>> 2),
                COLOR_ALPHA);
            // Caching here means each packed value builds its Color once.
            COLORS[packed] = color;
        }
        return color;
    }
}
