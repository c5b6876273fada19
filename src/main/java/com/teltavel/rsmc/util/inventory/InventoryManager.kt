/*
 * Declares inventory checks and changes keyed by item stack, where amount arguments default to the
 * given stack's own count.
 */
package com.teltavel.rsmc.util.inventory

import net.minecraft.item.ItemStack

interface InventoryManager {
	fun hasItem(stack: ItemStack, amt: Int = stack.count): Boolean

	fun getCount(stack: ItemStack): Int

	fun addItem(stack: ItemStack): Boolean

	fun consumeItem(stack: ItemStack, amt: Int = stack.count): Int
}
