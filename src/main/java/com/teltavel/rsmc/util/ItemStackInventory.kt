package com.teltavel.rsmc.util

import com.teltavel.rsmc.item.ItemInventoryProvider
import net.minecraft.item.ItemStack
import net.minecraftforge.items.ItemStackHandler

/**
 * The contents of an item that holds items (a pouch), with the item's number of slots and its filter.
 */
class ItemStackInventory(private val provider: ItemInventoryProvider) : ItemStackHandler(provider.numberOfSlots) {
    override fun isItemValid(slot: Int, stack: ItemStack) = provider.isItemValid(slot, stack)
}
