// Stand-in for Minecraft 1.14.4's net.minecraft.world.storage.DerivedWorldInfo (not the real class): only what RSMC uses.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;

// The info of a dimension other than the overworld: reads the overworld's, changes nothing.
public class DerivedWorldInfo extends WorldInfo {
    private final WorldInfo delegate;
    public DerivedWorldInfo(WorldInfo delegate) { this.delegate = delegate; }
    @Override public int getSpawnX() { return delegate.getSpawnX(); }
    @Override public int getSpawnY() { return delegate.getSpawnY(); }
    @Override public int getSpawnZ() { return delegate.getSpawnZ(); }
    @Override public void func_176143_a(BlockPos pos) { }
    @Override public long getDayTime() { return delegate.getDayTime(); }
    @Override public void setDayTime(long time) { }
    @Override public CompoundNBT func_186347_a(DimensionType type) { return delegate.func_186347_a(type); }
    @Override public void func_186345_a(DimensionType type, CompoundNBT nbt) { delegate.func_186345_a(type, nbt); }
}
