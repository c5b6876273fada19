// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.color.IBlockColor (not the real class): only what RSMC uses.
package net.minecraft.client.renderer.color;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

@FunctionalInterface
public interface IBlockColor {
    int getColor(BlockState state, IBlockReader world, BlockPos pos, int tintIndex);
}
