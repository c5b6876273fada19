/*
 * Describes how a plant grows. The total growth time is the number of phases times the phase time.
 * `farmingPatch` decides whether the soil and the space above a position suit the plant.
 * Requirements gate planting and health checks. Implementers must call `initGuide` only after
 * `seed` is initialised, because it builds the guide item from the seed.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatch
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.block.Block
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.IWorld

/**
 * How a plant grows from its seed in a farming patch block to the full plant
 */
interface PlantData {
    val phases: Int
    val seed: Item
    val block: Block
    val generator: BlockGenerator
    val plantSeed: SkillRequirements
    val checkHealth: SkillRequirements
    val phaseTime: Int
    val diseaseChance: Double
    val farmingPatch: FarmingPatch

    /**
     * For example, 4 phases of 24000 ticks need 96000 ticks.
     */
    val requiredGrowthTime: Int
        get() = phases * phaseTime

    fun canGrowHere(world: IWorld, pos: BlockPos): Boolean = farmingPatch.canGrowHere(world, pos)

    /**
     * For type "fruit" this uses the keys guide.farming.fruit.notification and
     * guide.farming.fruit.description, under the category guide.farming.category.fruit. SkillGuide
     * appends, so each call adds another entry.
     */
    fun initGuide(level: Int, type: String) {
        val stack = ItemStack(seed)
        Skills.FARMING.skillGuide.addGuide(ItemGuide(level, stack,
            TranslationTextComponent("guide.farming.$type.notification", stack.func_200301_q()),
            TranslationTextComponent("guide.farming.$type.description", stack.func_200301_q())), "guide.farming.category.$type")
    }
}
