// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.IWorldGenerationReader (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import java.util.function.Predicate;

public interface IWorldGenerationReader {
    boolean func_180501_a(BlockPos pos, BlockState state, int flags);
    boolean func_217377_a(BlockPos pos, boolean isMoving);
    boolean hasBlockState(BlockPos pos, Predicate<BlockState> predicate);
    default boolean setBlockState(BlockPos pos, BlockState state, int flags) { return func_180501_a(pos, state, flags); }
    default boolean removeBlock(BlockPos pos, boolean isMoving) { return func_217377_a(pos, isMoving); }
}
