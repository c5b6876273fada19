/*
 * A hunter recipe limited by skill requirements and a fixed list of biomes. Access is checked
 * through the requirements, and a position matches when its biome is in the list. On completion
 * the requirements are applied to the player and the outputs are added to their inventory. The
 * catch chance moves between two bounds as hunter effectiveness rises.
 */
package com.teltavel.rsmc.skill.hunter

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraft.world.biome.Biome
import kotlin.math.min

class SimpleHunterRecipe(
    private val requirements: SkillRequirements,
    private val baseChance: Double,
    private val highChance: Double,
    private val biomes: Array<out Biome>,
    private val outputs: () -> Array<ItemStack>,
) : HunterRecipe {

    override fun canEntityAccess(entity: LivingEntity): Boolean {
        return requirements.canAccess(entity)
    }

    override fun matches(world: World, pos: BlockPos): Boolean {
        return biomes.contains(world.func_180494_b(pos))
    }

    override fun onComplete(player: PlayerEntity) {
        requirements.applyAll(player)
        val inv = PlayerInventoryManager(player)

        // outputs is called again on every completion, not once when the recipe is built.
        for (output in outputs()) {
            inv.addItem(output)
        }
    }

    override fun calculateCatchChance(entity: LivingEntity): Double {
        val maxChance = 1.0
        // Effectiveness is halved and then capped at 1, so the chance rises linearly from
        // baseChance to highChance. For example, base 0.2, high 0.6 and effectiveness 1.0 give 0.2
        // + 0.4 * 0.5 = 0.4, and effectiveness 2 or more gives 0.6.
        val effectiveness = entity.rsmc.skills.getSkill(Skills.HUNTER).effectiveness / 2
        val catchMod = min(maxChance, effectiveness)
        return baseChance +((highChance - baseChance) * catchMod)
    }

}
