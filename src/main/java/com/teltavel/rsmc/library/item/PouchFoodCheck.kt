/*
 * Adapts the injected PouchChecks into an ItemStack predicate by forwarding each stack to food.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

class PouchFoodCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.food(stack)
}
