/*
 * Accepts a stack if a stocked entry holds the same item, and otherwise if any script accepts a
 * wrapper of it.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.ShopScript
import net.minecraft.item.ItemStack

class Shop(val stockedItems: Map<Int, StockedItem>, private val scripts: List<ShopScript>) : PluginObject {
	fun isItemValid(stack: ItemStack): Boolean {

		// Only the item is compared, so the stack's count plays no part in the match.
		if(stockedItems.any { it.value.stack.item == stack.item }) {
			return true
		}
		val wrapper = ItemWrapper(stack)
		return scripts.any { it.isItemValid(wrapper) }
	}
}
