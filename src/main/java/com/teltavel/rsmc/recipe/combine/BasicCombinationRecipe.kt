/*
 * Describes one fixed two-stack combination: a stored active and passive ItemStack, one output and
 * a SkillRequirements gate. Access depends only on the requirements, matches compares each offered
 * stack with its stored counterpart, and completion puts the outputs into the InventoryManager,
 * adjusts both offered stacks and applies the requirements.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack

class BasicCombinationRecipe(
    private val requirements: SkillRequirements,
    active: ItemStack,
    passive: ItemStack,
    output: ItemStack,
    override val craftTime: Long,
) : CombinationRecipe {
    /**
     * The constructor's active stack goes first and passive second, and matches relies on that
     * order.
     */
    override val inputs: Pair<ItemStack, ItemStack> = Pair(active, passive)
    override val outputs: Array<ItemStack> = arrayOf(output)

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: PlayerEntity): Boolean {
        return requirements.canAccess(player)
    }

    private fun check(stack: ItemStack, other: ItemStack): Boolean {
        // Both ItemStack tests must pass, and the second is skipped when the first fails.
        return ItemStack.func_179545_c(stack, other) && ItemStack.func_77970_a(stack, other)
    }

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean {
        return check(active, inputs.first) && check(passive, inputs.second)
    }

    override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: PlayerEntity) {
        outputs.forEach { inventory.addItem(it.func_77946_l()) }
        active.func_190920_e(active.func_190916_E() - 1)
        passive.func_190920_e(passive.func_190916_E() - 1)

        if (!player.field_70170_p.field_72995_K) {
            requirements.applyAll(player)
        }
    }
}
