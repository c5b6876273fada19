/*
 * Adapts the injected PouchChecks into an ItemStack predicate by forwarding each stack to fishing.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

class PouchFishingCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.fishing(stack)
}
