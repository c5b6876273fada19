/*
 * A single-slot artisan recipe that turns one untrimmed item into a copy of trimmed, with a fixed
 * time of 200. The player must pass the SkillData check and have at least two skills at level 100
 * or higher. A stack marked "trimmed" is rejected. Finishing the recipe applies no effects.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.Skills
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack

class ArtisanRecipeSkillCapeTrim(private val untrimmed: ItemStack, private val trimmed: ItemStack, private val requirement: SkillData) : ArtisanRecipe {
    override val width: Int = 1
    override val height: Int = 1
    override val input: Array<ItemStack> = arrayOf(untrimmed)
    override val output: Array<ItemStack> = arrayOf(trimmed)

    override fun getCraftTime(inv: IInventory, player: PlayerEntity): Int {
        return 200
    }

    override fun canPlayerAccess(player: PlayerEntity): Boolean {
        if (!requirement.canAccess(player)) {
            return false
        }

        val skills = player.rsmc.skills

        // The loop returns as soon as a second skill reaches 100, so a player with only one such
        // skill gets false.
        var over100 = 0
        for (skill in Skills.skills) {
            if (skills[skill].currentLevel >= 100) {
                ++over100
            }

            if (over100 > 1) {
                return true
            }
        }

        return false
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) {}

    private fun IInventory.toList() = buildList {
        // Only slots 0 to 8 are read, and stacks where func_190926_b is true are skipped.
        for (i in 0..8) {
            val stack = func_70301_a(i)
            if (!stack.func_190926_b()) {
                this.add(stack)
            }
        }
    }

    override fun matches(inventory: IInventory): Boolean {
        val items = inventory.toList()

        // Exactly one stack must be present, so an extra item anywhere in the nine slots blocks
        // the match.
        if (items.size != 1) {
            return false
        }

        val stack = items.first()

        if (stack.func_77973_b() != untrimmed.func_77973_b()) {
            return false
        }

        // A stack whose func_77978_p is null counts as untrimmed. Otherwise
        // func_74767_n("trimmed") must be false.
        return !(stack.func_77978_p()?.func_74767_n("trimmed") ?: false)
    }

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack> {
        return arrayOf(trimmed.func_77946_l())
    }
}
