package net.tornevia.extendedclouds;

public class Config {
    /**
     * Final and set inline, so every instance reports a multiplier of 2.
     */
    public final double cloudRenderDistanceMultiplier = 2;
    public final boolean extendFrustum = true;
    public double getMultiplier() {
        return cloudRenderDistanceMultiplier;
    }
}
