/*
 * Adapts the injected PouchChecks into an ItemStack predicate by forwarding each stack to
 * herblore.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

class PouchHerbloreCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.herblore(stack)
}
