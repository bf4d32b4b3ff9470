/*
 * Wires the remembered-tile memory into the plugin's life: startUp marks it active and registers
 * the overlay, shutDown removes the overlay and then marks it inactive, and each game tick copies
 * the local player's loaded scene into it. KnownTileMemory is a Guice singleton, so any other
 * class built by the same injector that asks for it gets this same instance.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.KnownTileMemory;
import com.example.essentialsplus.helpers.KnownTileOverlay;
import com.google.inject.Inject;
import com.google.inject.Provides;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(name = "Essentials Plus")
public class EssentialsPlusPlugin extends Plugin
{
    @Inject
    private Client client;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private KnownTileMemory memory;

    @Inject
    private KnownTileOverlay overlay;

    /**
     * Guice calls this to supply EssentialsPlusConfig to any class that injects it.
     */
    @Provides
    EssentialsPlusConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(EssentialsPlusConfig.class);
    }

    @Override
    public void startUp()
    {
        memory.setActive(true);
        overlayManager.add(overlay);
    }

    @Override
    public void shutDown()
    {
        overlayManager.remove(overlay);
        memory.setActive(false);
    }

    // Each tick the loaded scene is remembered, so that it can still be drawn once the player has
    // walked beyond it.
    @Subscribe
    public void onGameTick(GameTick tick)
    {
        Player player = client.getLocalPlayer();
        // Without a local player, as before login, the tick records nothing.
        if (player != null)
        {
            memory.record(player.getWorldView().getScene());
        }
    }
}
