// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.FlatLayerInfo (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;

public class FlatLayerInfo {
    private final BlockState layerMaterial;
    private final int layerCount;
    private int minY;
    public FlatLayerInfo(int count, Block block) { this.layerCount = count; this.layerMaterial = block.func_176223_P(); }
    public int getLayerCount() { return layerCount; }
    public BlockState getLayerMaterial() { return layerMaterial; }
    public int getMinY() { return minY; }
    public void setMinY(int minY) { this.minY = minY; }
}
