package com.teltavel.rsmc.block.behavior

import java.util.Random
import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

/**
 * Client side decoration of a block (particles), called from the block's animateTick
 */
fun interface BlockAnimateTick {
    fun animateTick(state: BlockState, world: World, pos: BlockPos, rand: Random)
}

/**
 * Block without decorative particles
 */
val NO_ANIMATE_TICK = BlockAnimateTick { _, _, _, _ -> }
