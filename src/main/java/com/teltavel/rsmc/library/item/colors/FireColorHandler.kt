package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate

import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IBlockReader

/** A fire: the burning logs (layer 0) have the wood's colour, the flames keep theirs. */
class FireColorHandler(private val color: Int) : BlockColorDelegate {
    override fun getColor(state: BlockState, world: IBlockReader?, pos: BlockPos?, tintIndex: Int) =
        if (tintIndex == 0) color else 0xFFFFFF
}
