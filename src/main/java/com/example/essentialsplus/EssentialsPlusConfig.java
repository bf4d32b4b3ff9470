package com.example.essentialsplus;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * The test sets the toggle under this group name, so the two must match.
 */
@ConfigGroup("essentialsplus")
public interface EssentialsPlusConfig extends Config
{
    // Whether the remembered ground is drawn beyond the loaded scene.
    @ConfigItem(keyName = "knownTileMemory", name = "Known tile memory")
    default boolean knownTileMemory()
    {
        return true;
    }
}
