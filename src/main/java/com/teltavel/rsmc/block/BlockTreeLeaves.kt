/*
 * Leaf block that adds a per-kit particle hook to vanilla leaves: the overridden method first runs
 * the vanilla code, then passes the same arguments to the BlockAnimateTick given at construction.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import java.util.Random
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.LeavesBlock
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

/**
 * Leaves of a wood kit's trees, with the kit's particles
 */
class BlockTreeLeaves(properties: Block.Properties, private val particles: BlockAnimateTick) : LeavesBlock(properties) {

    override fun func_180655_c(stateIn: BlockState, worldIn: World, pos: BlockPos, rand: Random) {
        super.func_180655_c(stateIn, worldIn, pos, rand)
        particles.animateTick(stateIn, worldIn, pos, rand)
    }

}
