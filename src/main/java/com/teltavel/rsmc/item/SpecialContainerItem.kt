package com.teltavel.rsmc.item

import net.minecraft.item.ItemStack

/** A grid input that is not simply used up when a recipe is made with it. */
interface SpecialContainerItem {
    fun useContainerItem(stack: ItemStack)
}
