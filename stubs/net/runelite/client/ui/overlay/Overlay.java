// A stand-in for the client API, which no registry serves.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
    public abstract Dimension render(Graphics2D graphics);

    // The host stand-in paints every overlay over the whole viewport, so position and layer change
    // nothing there.
    public void setPosition(OverlayPosition position)
    {
    }

    public void setLayer(OverlayLayer layer)
    {
    }
}
