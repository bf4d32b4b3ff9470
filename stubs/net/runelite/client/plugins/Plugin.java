// A stand-in for the client API, which no registry serves.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * A plugin is also its own Guice module, so that its @Provides methods bind.
 */
public abstract class Plugin implements Module
{
    @Override
    public void configure(Binder binder)
    {
    }

    public void startUp() throws Exception
    {
    }

    public void shutDown() throws Exception
    {
    }
}
