package com.teltavel.rsmc.library.item

import net.minecraft.item.ItemStack

private class PouchRunecraftingCheck(private val checks: PouchChecks): (ItemStack) -> Boolean {
    override fun invoke(stack: ItemStack) = checks.runecrafting(stack)
}
