// A stand-in for the client API, which no registry serves.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    DYNAMIC
}
