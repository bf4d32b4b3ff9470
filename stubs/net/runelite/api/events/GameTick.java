// A stand-in for the client API, which no registry serves.
package net.runelite.api.events;

public class GameTick
{
}
