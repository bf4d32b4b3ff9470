// A stand-in for the client API, which no registry serves.
package net.runelite.api;

public class Perspective
{
    // 2048 steps a turn, in 65536 fixed point.
    public static final int[] SINE14 = new int[2048];
    public static final int[] COSINE14 = new int[2048];

    static
    {
        for (int i = 0; i < 2048; i++)
        {
            double angle = i * Math.PI / 1024;
            SINE14[i] = (int) Math.round(Math.sin(angle) * 65536);
            COSINE14[i] = (int) Math.round(Math.cos(angle) * 65536);
        }
    }
}
