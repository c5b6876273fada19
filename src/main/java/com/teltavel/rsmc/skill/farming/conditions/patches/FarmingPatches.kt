package com.teltavel.rsmc.skill.farming.conditions.patches

import net.minecraft.block.Blocks

object FarmingPatches {
    // Dirt and grass
    private val ground = setOf(Blocks.field_150346_d, Blocks.field_196658_i)

    val crop = FarmingPatch(ground, 0)
    val herb = FarmingPatch(ground, 0)
    val bush = FarmingPatch(ground, 1)
    val tree = FarmingPatch(ground, 4)
    // Fruit trees also grow on sand (palms)
    val fruit = FarmingPatch(ground + Blocks.field_150354_m, 3)
}
