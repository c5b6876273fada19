// Stand-in for Minecraft 1.14.4's net.minecraft.network.play.server.SUpdateTileEntityPacket (not the real class): only what RSMC uses.
package net.minecraft.network.play.server;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.BlockPos;

public class SUpdateTileEntityPacket implements IPacket<Object> {
    private final BlockPos blockPos;
    private final int tileEntityType;
    private final CompoundNBT nbt;

    public SUpdateTileEntityPacket(BlockPos pos, int tileEntityType, CompoundNBT nbt) { this.blockPos = pos; this.tileEntityType = tileEntityType; this.nbt = nbt; }
    public BlockPos getPos() { return blockPos; }
    public int getTileEntityType() { return tileEntityType; }
    public CompoundNBT func_148857_g() { return nbt; }
    public CompoundNBT getNbtCompound() { return func_148857_g(); }
}
