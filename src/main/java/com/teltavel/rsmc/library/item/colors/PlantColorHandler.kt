package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate

import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IBlockReader

/** A farming patch: layer i has colors[i] while the plant is healthy; a diseased or dead plant is drawn in its sick colour. */
open class PlantColorHandler(private vararg val colors: Int) : BlockColorDelegate {
    override fun getColor(state: BlockState, world: IBlockReader?, pos: BlockPos?, tintIndex: Int): Int {
        val farming = pos?.let { world?.func_175625_s(it) } as? TileEntityFarming
        return when {
            farming?.isDead == true -> Colors.COLOR_PLANT_DEAD
            farming?.isDiseased == true -> Colors.COLOR_PLANT_DISEASED
            else -> colors.getOrElse(tintIndex) { 0xFFFFFF }
        }
    }
}
