/*
 * Merges two potion stacks into as many four-dose potions as their pooled doses allow, plus one
 * smaller potion for any remainder and empty vials for the rest. matches allows the merge only
 * when both stacks are ItemPotion, ItemStack.func_77970_a accepts them, and they do not both hold
 * four doses. onRecipeCompleted pools the doses with getTotalDoses, reads the active stack's tag
 * and both counts, then passes 0 to func_190920_e on both inputs. It hands the new stacks to the
 * InventoryManager, and every output potion gets a copy of the active stack's tag.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack

object PotionCombinationRecipe : CombinationRecipe {
	/**
	 * Only the four-dose item is declared here, but matches never reads inputs, so potions of any
	 * dose count are accepted.
	 */
	override val inputs = ItemLibrary.item_potion_4.stack to ItemLibrary.item_potion_4.stack
	override val outputs = arrayOf(ItemLibrary.item_potion_4.stack)
	override val craftTime = 0L

	override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: PlayerEntity) = true

	override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager): Boolean {
		if (active.func_77973_b() !is ItemPotion) return false
		if (passive.func_77973_b() !is ItemPotion) return false

		if (!ItemStack.func_77970_a(active, passive)) return false

		// Don't bother combining if the two potions are merely moving items around
		return getDoses(active) != 4 || getDoses(passive) != 4
	}

	/**
	 * Maps the four potion items to 1 to 4 doses, and any other item yields 0.
	 */
	private fun getDoses(stack: ItemStack) =
		when (stack.func_77973_b()) {
			ItemLibrary.item_potion_1 -> 1
			ItemLibrary.item_potion_2 -> 2
			ItemLibrary.item_potion_3 -> 3
			ItemLibrary.item_potion_4 -> 4
			else -> 0
		}

	/**
	 * Doses in the whole stack, for example a three-dose stack whose func_190916_E is 2 gives 6.
	 */
	private fun getTotalDoses(stack: ItemStack) = stack.func_190916_E() * getDoses(stack)

	override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: PlayerEntity) {
		// Take the total doses across both potions
		val numDoses = (getTotalDoses(active) + getTotalDoses(passive))
		// The tag and both counts must be read before func_190920_e(0) runs below, because the
		// outputs and the vial count still need them.
		val tag = active.func_196082_o()
		val activeCount = active.func_190916_E()
		val passiveCount = passive.func_190916_E()
		active.func_190920_e(0)
		passive.func_190920_e(0)

		// Create as many 4-dose potions as possible
		val numberOf4DosePotions = numDoses / 4
		if (numberOf4DosePotions > 0) {
			val potion4Dose = ItemStack(ItemLibrary.item_potion_4, numberOf4DosePotions)
			potion4Dose.func_77982_d(tag.func_74737_b())
			inventory.addItem(potion4Dose)
		}

		// Create remainder potion and add to inventory if non-empty
		val overflowPotion = when (numDoses % 4) {
			1 -> ItemStack(ItemLibrary.item_potion_1)
			2 -> ItemStack(ItemLibrary.item_potion_2)
			3 -> ItemStack(ItemLibrary.item_potion_3)
			else -> ItemStack.field_190927_a
		}
		val overflow = !overflowPotion.func_190926_b()
		if (overflow) {
			overflowPotion.func_77982_d(tag.func_74737_b())
			inventory.addItem(overflowPotion)
		}

		// Add new vials to inventory
		val vials = activeCount + passiveCount - numberOf4DosePotions - (if (overflow) 1 else 0)
		if (vials > 0)
			inventory.addItem(ItemLibrary.item_empty_vial.stack(vials))
	}
}
