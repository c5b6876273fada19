// Stand-in for Minecraft 1.14.4's net.minecraft.world.storage.WorldInfo (not the real class): only what RSMC uses.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import java.util.HashMap;
import java.util.Map;

/**
 * This stub keeps only the spawn point, day time and per-dimension data, while Minecraft's
 * WorldInfo also holds the seed, game rules and more.
 */
public class WorldInfo {
    private int spawnX, spawnY = 64, spawnZ;
    private long dayTime;
    private final Map<DimensionType, CompoundNBT> dimensionData = new HashMap<>();
    public int getSpawnX() { return spawnX; }
    public int getSpawnY() { return spawnY; }
    public int getSpawnZ() { return spawnZ; }
    public void func_176143_a(BlockPos pos) { spawnX = pos.getX(); spawnY = pos.getY(); spawnZ = pos.getZ(); }
    public void setSpawn(BlockPos pos) { func_176143_a(pos); }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public CompoundNBT func_186347_a(DimensionType type) { CompoundNBT nbt = dimensionData.get(type); return nbt == null ? new CompoundNBT() : nbt; }
    public CompoundNBT getDimensionData(DimensionType type) { return func_186347_a(type); }
    public void func_186345_a(DimensionType type, CompoundNBT nbt) { dimensionData.put(type, nbt); }
}
