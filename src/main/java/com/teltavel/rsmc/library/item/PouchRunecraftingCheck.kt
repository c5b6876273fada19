/*
 * Adapts the injected PouchChecks into an ItemStack predicate by forwarding each given stack to
 * runecrafting.
 */
package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

class PouchRunecraftingCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.runecrafting(stack)
}
