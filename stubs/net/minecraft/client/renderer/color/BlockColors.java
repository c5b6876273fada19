// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.color.BlockColors (not the real class): only what RSMC uses.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

/**
 * Maps each block to its tint handler; blocks with no handler give -1.
 */
public class BlockColors {
    private final Map<Block, IBlockColor> colors = new HashMap<>();

    public void func_186722_a(IBlockColor color, Block... blocks) { for (Block b : blocks) colors.put(b, color); }
    public void register(IBlockColor color, Block... blocks) { func_186722_a(color, blocks); }
    public int getColor(BlockState state, IBlockReader world, BlockPos pos, int tintIndex) {
        IBlockColor color = colors.get(state.func_177230_c());
        return color == null ? -1 : color.getColor(state, world, pos, tintIndex);
    }
}
