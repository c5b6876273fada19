package com.teltavel.rsmc.item

import net.minecraft.item.ItemStack

/** An item that attacks on right-click. */
interface RightClickAttackProvider {
    /** Milliseconds between two attacks, before the fighting style. */
    fun getAttackTime(stack: ItemStack): Long
}
