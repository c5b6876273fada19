package com.teltavel.rsmc.skill.farming.conditions.patches

import com.teltavel.rsmc.library.item.ItemFactories
import net.minecraft.block.Block
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld

/**
 * Where a kind of plant grows: on one of its soils or compost, with room above it to grow
 */
class FarmingPatch(private val soils: Set<Block>, private val room: Int) {
    fun canGrowHere(world: IWorld, pos: BlockPos): Boolean {
        val soil = world.func_180495_p(pos.func_177977_b()).func_177230_c()
        if (soil !in soils && soil !in ItemFactories.compostBlocks) return false
        return (1..room).all { world.func_175623_d(pos.func_177981_b(it)) }
    }
}
