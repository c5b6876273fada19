package com.teltavel.rsmc.item.data.value

import net.minecraft.item.ItemStack

/** An item whose value depends on the stack (its NBT). */
interface ValueProvider {
    /**
     * Called only for stacks that carry no itemValue tag of their own.
     */
    fun getValue(stack: ItemStack): Int
}
