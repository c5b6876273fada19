// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.ChunkPos (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public class ChunkPos {
    public final int x, z;
    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public int getXStart() { return x << 4; }
    public int getZStart() { return z << 4; }
    @Override public boolean equals(Object o) { return o instanceof ChunkPos && ((ChunkPos) o).x == x && ((ChunkPos) o).z == z; }
    @Override public int hashCode() { return 1664525 * x + 1013904223 ^ (1664525 * (z ^ -559038737) + 1013904223); }
}
