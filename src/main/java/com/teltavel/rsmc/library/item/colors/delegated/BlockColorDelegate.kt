package com.teltavel.rsmc.library.item.colors.delegated

import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IBlockReader

/** The colour of a block's tint layer, asked for when the block is drawn (world and pos are null for its item). */
interface BlockColorDelegate {
    fun getColor(state: BlockState, world: IBlockReader?, pos: BlockPos?, tintIndex: Int): Int
}
