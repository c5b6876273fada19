package com.teltavel.rsmc.item

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

/** An item made of a material that can be trimmed with another one. */
interface DecoratableItem {
    /** The material the item is made of. */
    fun getBaseItem(stack: ItemStack): Item
}
