package com.teltavel.rsmc.item.data.mass

import net.minecraft.item.ItemStack

/** An item whose mass (kg) depends on the stack. */
interface MassProvider {
    fun getMass(stack: ItemStack): Double
}
