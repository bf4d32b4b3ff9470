package com.example.essentialsplus;

import host.GameHost;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import net.runelite.api.GameState;
import net.runelite.client.ui.overlay.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EssentialsPlusPluginTest
{
    // The player shows at pixel (400, 300), north up, 1.64 pixels a tile. Once the scene starts at
    // X 3176, NEAR_X shows X 3172 and FAR_X X 3140, in a chunk centred over 72 tiles away. ROW shows
    // Y 3184, the south row of its chunk, where X and Y mixed up would show water.
    private static final int NEAR_X = 308;
    private static final int FAR_X = 255;
    private static final int ROW = 306;

    private final EssentialsPlusPlugin plugin = new EssentialsPlusPlugin();
    private GameHost host;

    @Before
    public void walkEast() throws Exception
    {
        host = new GameHost(plugin);
        // The first scene, based at X 3136, loads the whole chunk of X 3136-3151 (water at 3136
        // and 3144). The second scene, based at 3176, no longer does.
        host.walkTo(3188, 3188);
        host.walkTo(3228, 3188);
    }

    @Test
    public void drawsRememberedTilesNearAndChunkAveragesFarBeyondTheScene()
    {
        var image = host.paint();
        // The overlay's alpha of 168 over an empty image leaves the stored colour as it is.
        assertEquals(0xa8000000 | GameHost.GRASS, image.getRGB(NEAR_X, ROW));
        // Two water columns in sixteen, averaged channel by channel in RGB565.
        assertEquals(0xa84a8a31, image.getRGB(FAR_X, ROW));
        // The player's own tile, inside the loaded scene, stays transparent.
        assertEquals(0, image.getRGB(400, 300));
    }

    @Test
    public void drawsNothingWhenTurnedOffLoggedOutOrOnAnotherPlane()
    {
        // The config proxy reads each item when it is called, so the toggle applies without a
        // restart.
        host.configManager.setConfiguration("essentialsplus", "knownTileMemory", false);
        assertBlank();
        host.configManager.setConfiguration("essentialsplus", "knownTileMemory", true);
        assertEquals(0xa8000000 | GameHost.GRASS, host.paint().getRGB(NEAR_X, ROW));
        host.client.gameState = GameState.LOGIN_SCREEN;
        assertBlank();
        host.client.gameState = GameState.LOGGED_IN;
        // Only plane 0 was recorded, so plane 1 has nothing to draw.
        host.client.getLocalPlayer().getWorldView().plane = 1;
        assertBlank();
    }

    @Test
    public void shutDownRemovesTheOverlayAndStopsItsDrawing()
    {
        // startUp added exactly one overlay.
        Overlay overlay = host.overlayManager.overlays.get(0);
        plugin.shutDown();
        assertTrue(host.overlayManager.overlays.isEmpty());
        // Should the client still paint the overlay, it draws nothing once the memory is inactive.
        host.overlayManager.add(overlay);
        assertBlank();
    }

    private void assertBlank()
    {
        int[] pixels = host.paint().getRGB(0, 0, 800, 600, null, 0, 800);
        assertTrue(Arrays.stream(pixels).allMatch(pixel -> pixel == 0));
    }
}
