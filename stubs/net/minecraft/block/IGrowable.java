// Stand-in for Minecraft 1.14.4's net.minecraft.block.IGrowable (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import java.util.Random;

public interface IGrowable {
    boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient);
    boolean func_180670_a(World world, Random rand, BlockPos pos, BlockState state);
    void func_176474_b(World world, Random rand, BlockPos pos, BlockState state);
}
