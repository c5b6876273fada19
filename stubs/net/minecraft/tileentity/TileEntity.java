// Stand-in for Minecraft 1.14.4's net.minecraft.tileentity.TileEntity (not the real class): only what RSMC uses.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    private final TileEntityType<?> type;
    public World field_145850_b;
    protected World world;
    public BlockPos field_174879_c = BlockPos.ZERO;
    protected BlockPos pos = BlockPos.ZERO;
    protected boolean removed;
    private BlockState cachedBlockState;

    public TileEntity(TileEntityType<?> type) { this.type = type; }

    public TileEntityType<?> getType() { return type; }
    public World func_145831_w() { return world; }
    public World getWorld() { return world; }
    public void setWorld(World world) { this.world = this.field_145850_b = world; }
    public BlockPos func_174877_v() { return pos; }
    public BlockPos getPos() { return pos; }
    public void setPos(BlockPos pos) { this.pos = this.field_174879_c = pos.toImmutable(); }
    public BlockState func_195044_w() { if (cachedBlockState == null) cachedBlockState = world.func_180495_p(pos); return cachedBlockState; }
    public BlockState getBlockState() { return func_195044_w(); }
    public void updateContainingBlockInfo() { cachedBlockState = null; }

    public void func_145839_a(CompoundNBT compound) { read(compound); }
    public void read(CompoundNBT compound) {
        setPos(new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z")));
    }
    public CompoundNBT func_189515_b(CompoundNBT compound) { return write(compound); }
    public CompoundNBT write(CompoundNBT compound) {
        // Skips the id when the type or its registry name is null, while Minecraft throws a
        // RuntimeException for a tile entity whose type has no mapping.
        if (type != null && type.getRegistryName() != null) compound.func_74778_a("id", type.getRegistryName().toString());
        compound.func_74768_a("x", pos.getX());
        compound.func_74768_a("y", pos.getY());
        compound.func_74768_a("z", pos.getZ());
        return compound;
    }

    /**
     * Does not update comparator output, which Minecraft's markDirty also does when the cached
     * block is not air.
     */
    public void func_70296_d() {
        if (world != null) {
            cachedBlockState = world.func_180495_p(pos);
            world.markChunkDirty(pos, this);
        }
    }
    public void markDirty() { func_70296_d(); }

    public CompoundNBT func_189517_E_() { return getUpdateTag(); }
    public CompoundNBT getUpdateTag() { return func_189515_b(new CompoundNBT()); }
    public void handleUpdateTag(CompoundNBT tag) { func_145839_a(tag); }
    public SUpdateTileEntityPacket func_189518_D_() { return null; }
    public SUpdateTileEntityPacket getUpdatePacket() { return func_189518_D_(); }
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) { }

    public boolean isRemoved() { return removed; }
    public void func_145843_s() { removed = true; }
    public void remove() { func_145843_s(); }
    public void validate() { removed = false; }
    public void onLoad() { }
}
