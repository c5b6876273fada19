// Stand-in for Minecraft 1.14.4's net.minecraft.world.dimension.Dimension (not the real class): only what RSMC uses.
package net.minecraft.world.dimension;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.gen.ChunkGenerator;

public class Dimension {
    protected final World field_76579_a;
    private final DimensionType type;
    public Dimension(World world, DimensionType type) { this.field_76579_a = world; this.type = type; }
    public DimensionType func_186058_p() { return type; }
    public DimensionType getType() { return type; }
    public World getWorld() { return field_76579_a; }
    /**
     * Gives null, as do both spawn finders, whereas each Minecraft dimension builds its own
     * generator and finds real spawn points.
     */
    public ChunkGenerator<?> func_186060_c() { return null; }
    public BlockPos func_206920_a(ChunkPos chunkPos, boolean checkValid) { return null; }
    public BlockPos func_206921_a(int x, int z, boolean checkValid) { return null; }
    public float func_76563_a(long worldTime, float partialTicks) {
        double d = ((worldTime % 24000L) + partialTicks) / 24000.0 - 0.25;
        d -= Math.floor(d);
        return (float) (d * 2.0 + (0.5 - Math.cos(d * Math.PI) / 2.0)) / 3.0f;
    }
    public Vec3d func_76562_b(float celestialAngle, float partialTicks) { return new Vec3d(0.7529412, 0.84705883, 1.0); }
    public boolean func_76569_d() { return true; }
    public boolean func_76567_e() { return true; }
    public boolean func_76568_b(int x, int z) { return false; }
    public BlockPos getSpawnPoint() { return field_76579_a.getSpawnPoint(); }
    public void setSpawnPoint(BlockPos pos) { field_76579_a.func_72912_H().func_176143_a(pos); }
}
