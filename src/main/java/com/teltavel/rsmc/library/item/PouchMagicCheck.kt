/*
 * Adapts the injected PouchChecks into an ItemStack predicate by forwarding each stack to magic.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

class PouchMagicCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.magic(stack)
}
