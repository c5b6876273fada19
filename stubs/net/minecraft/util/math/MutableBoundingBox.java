// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.MutableBoundingBox (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public class MutableBoundingBox {
    public int minX, minY, minZ, maxX, maxY, maxZ;
    public MutableBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) { this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ; }
    public static MutableBoundingBox getNewBoundingBox() { return new MutableBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE); }
}
