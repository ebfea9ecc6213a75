// Stand-in for Minecraft 1.12.2: what a world knows of its dimension.
package net.minecraft.world;

public class WorldProvider {
    private int dimensionId;

    public int getDimension() {
        return dimensionId;
    }
}
