/*
 * Adapts the injected PouchChecks into an ItemStack predicate by forwarding each stack to
 * smithing.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

class PouchSmithingCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.smithing(stack)
}
