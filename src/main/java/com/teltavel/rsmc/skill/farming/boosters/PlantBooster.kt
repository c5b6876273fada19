package com.teltavel.rsmc.skill.farming.boosters

import net.minecraft.block.Block
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

/**
 * A block under a plant that changes how it grows
 * @param growthBonus multiplies the time of a growth phase
 * @param diseaseBonus multiplies the chance of disease
 */
class PlantBooster(private val blocks: () -> Set<Block>, private val growthBonus: Double, private val diseaseBonus: Double) {
    fun matches(world: World, pos: BlockPos) = world.func_180495_p(pos.func_177977_b()).func_177230_c() in blocks()

    fun getGrowthBonus(world: World, pos: BlockPos) = growthBonus

    fun getDiseaseBonus(world: World, pos: BlockPos) = diseaseBonus
}
