/*
 * Counts, checks, adds and removes items in a Forge IItemHandler. Two stacks count as the same
 * item when their item and NBT tag match, whatever their counts. Every method scans the slots in
 * index order. addItem and consumeItem commit each slot's change as they go rather than simulating
 * first.
 */
package com.teltavel.rsmc.util.inventory

import net.minecraft.item.ItemStack
import net.minecraftforge.items.IItemHandler

class GenericInventoryManager(private val inv: IItemHandler) : InventoryManager {
	override fun hasItem(stack: ItemStack, amt: Int): Boolean {
		var remaining = amt

		for(i in 0 until inv.slots) {
			val s = inv.getStackInSlot(i)

			if(areItemStacksEqual(stack, s)) {
				remaining -= s.count

				if(remaining <= 0) {
					return true
				}
			}
		}

		return remaining <= 0
	}

	/**
	 * The passed stack is modified: on return it holds only what could not be placed.
	 */
	override fun addItem(stack: ItemStack): Boolean {
		if(stack.isEmpty) {
			return true
		}

		// First top up matching stacks, then fill empty slots
		for(i in 0 until inv.slots) {
			val s = inv.getStackInSlot(i)

			if(areItemStacksEqual(s, stack) && inv.isItemValid(i, stack)) {
				val maxInsert = s.maxStackSize - s.count
				val amountToInsert = kotlin.math.min(maxInsert, stack.count)

				if(amountToInsert == 0) {
					continue
				}

				// split removes the amount from stack, and whatever the handler rejects is added
				// back. For example, a slot holding 60 of a max 64 and a stack of 10 takes 4,
				// leaving 6.
				val rest = inv.insertItem(i, stack.split(amountToInsert), false)
				stack.count += rest.count

				if(stack.isEmpty) {
					return true
				}

			}
		}

		for(i in 0 until inv.slots) {
			val s = inv.getStackInSlot(i)

			if(s.isEmpty && inv.isItemValid(i, stack)) {
				val remaining = inv.insertItem(i, stack.copy(), false)

				val amountToInsert = stack.count

				// Reduces stack by what the slot now holds, which is correct because the slot was
				// empty before.
				stack.count = amountToInsert - inv.getStackInSlot(i).count

				if(remaining.isEmpty) {
					return true
				}
			}
		}

		return false
	}

	private fun areItemStacksEqual(stack1: ItemStack, stack2: ItemStack): Boolean
			= stack1.item == stack2.item && stack1.tag == stack2.tag


	override fun getCount(stack: ItemStack): Int {
		var count = 0

		for(i in 0 until inv.slots) {
			val s = inv.getStackInSlot(i)
			if(areItemStacksEqual(s, stack)) {
				count += s.count
			}
		}

		return count
	}

	override fun consumeItem(stack: ItemStack, amt: Int): Int {
		var remaining = amt

		for(i in 0 until inv.slots) {
			val s = inv.getStackInSlot(i)

			if(areItemStacksEqual(s, stack)) {
				val amountToExtract = kotlin.math.min(remaining, s.count)
				remaining -= inv.extractItem(i, amountToExtract, false).count
				if(remaining <= 0) {
					return 0
				}
			}
		}

		// Returns the amount still missing, with 0 meaning amt was fully removed. Extractions from
		// earlier slots are not undone.
		return remaining
	}
}
