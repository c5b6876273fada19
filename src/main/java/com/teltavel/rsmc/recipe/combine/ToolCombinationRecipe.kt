/*
 * Uses a tool on a target item under the SkillRequirements passed in. matches checks the active
 * stack against the first input and the passive stack against the second. onRecipeCompleted adds
 * copies of the output, takes one item from the passive stack, and raises the active stack's
 * func_77952_i by one. applyAll runs only where field_72995_K is false.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.Hand

class ToolCombinationRecipe(private val requirements: SkillRequirements,
														tool: ItemStack,
														input: ItemStack,
														output: ItemStack,
														override val craftTime: Long) : CombinationRecipe {
	override val inputs = tool to input
	override val outputs = arrayOf(output)

	override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: PlayerEntity) =
		this.requirements.canAccess(player)

	private fun isTarget(stack: ItemStack): Boolean {
		return stack.func_77973_b() == inputs.second.func_77973_b()
	}

	private fun isTool(stack: ItemStack): Boolean {
		return stack.func_77973_b() == inputs.first.func_77973_b()
	}

	/**
	 * Only the func_77973_b values are compared, so nothing else about either stack is checked.
	 */
	override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager) =
		isTool(active) && isTarget(passive)

	override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: PlayerEntity) {
		for (it in outputs) {
			val stack = it.func_77946_l()
			inventory.addItem(stack)
		}

		// Consume 1 item and 1 durability
		passive.func_190920_e(passive.func_190916_E() - 1)
		active.func_196085_b(active.func_77952_i() + 1)
		// Once func_77952_i reaches func_77958_k, the tool stack drops by one and func_213334_d is
		// called for the main hand.
		if (active.func_77952_i() >= active.func_77958_k()) {
			active.func_190920_e(active.func_190916_E() - 1)
			player.func_213334_d(Hand.MAIN_HAND)
		}

		if (!player.field_70170_p.field_72995_K)
			requirements.applyAll(player)
	}
}
