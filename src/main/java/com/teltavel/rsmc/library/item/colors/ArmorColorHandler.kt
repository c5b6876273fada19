package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.item.trimColor

import net.minecraft.item.ItemStack

/** Layer 0 has the material colour; layer 1 is the trim, coloured by the stack's trim or else like the material. */
class ArmorColorHandler(private val color: Int) : (ItemStack, Int) -> Int {
    override fun invoke(stack: ItemStack, tintIndex: Int) = if (tintIndex == 1) stack.trimColor ?: color else color
}
