// Stand-in for Forge 28's net.minecraftforge.common.util.BlockSnapshot (not the real class): only what RSMC uses.
package net.minecraftforge.common.util;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

// The block state at a position before a block is placed there.
public class BlockSnapshot {
    private final IWorld world;
    private final BlockPos pos;
    private final BlockState replacedBlock;

    public BlockSnapshot(IWorld world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.replacedBlock = state;
    }

    public static BlockSnapshot getBlockSnapshot(IWorld world, BlockPos pos) { return new BlockSnapshot(world, pos, world.func_180495_p(pos)); }

    public IWorld getWorld() { return world; }

    public BlockPos getPos() { return pos; }

    public BlockState getReplacedBlock() { return replacedBlock; }

    public BlockState getCurrentBlock() { return world.func_180495_p(pos); }
}
