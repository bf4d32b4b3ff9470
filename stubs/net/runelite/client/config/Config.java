// A stand-in for the client API, which no registry serves.
package net.runelite.client.config;

public interface Config
{
}
