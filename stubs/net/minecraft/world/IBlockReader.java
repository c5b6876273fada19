// Stand-in for Minecraft 1.14.4's net.minecraft.world.IBlockReader (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.fluid.IFluidState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockReader {
    BlockState func_180495_p(BlockPos pos);
    IFluidState func_204610_c(BlockPos pos);
    TileEntity func_175625_s(BlockPos pos);
    default BlockState getBlockState(BlockPos pos) { return func_180495_p(pos); }
    default IFluidState getFluidState(BlockPos pos) { return func_204610_c(pos); }
    default TileEntity getTileEntity(BlockPos pos) { return func_175625_s(pos); }
}
