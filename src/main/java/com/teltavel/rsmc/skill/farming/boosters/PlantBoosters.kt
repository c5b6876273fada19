package com.teltavel.rsmc.skill.farming.boosters

import com.teltavel.rsmc.library.item.ItemFactories
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

object PlantBoosters {
    // Compost: phases take three quarters of the time and disease is half as likely
    private val compost = PlantBooster({ ItemFactories.compostBlocks }, 0.75, 0.5)

    private val boosters = listOf(compost)

    fun findMatchingBooster(world: World, pos: BlockPos): PlantBooster? = boosters.firstOrNull { it.matches(world, pos) }
}
