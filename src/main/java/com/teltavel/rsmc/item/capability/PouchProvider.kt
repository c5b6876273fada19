/*
 * Attaches an item inventory to an item stack as Forge's item-handler capability, and delegates
 * saving and loading to that same inventory so its contents persist in NBT.
 */
package com.teltavel.rsmc.item.capability

import com.teltavel.rsmc.item.ItemInventoryProvider
import com.teltavel.rsmc.util.ItemStackInventory

import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Direction
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.items.CapabilityItemHandler

class PouchProvider(inventoryProvider: ItemInventoryProvider) : ICapabilitySerializable<CompoundNBT> {
    private val inventory = ItemStackInventory(inventoryProvider)

    override fun <T : Any?> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> {
        return when(cap) {
            // Only the item-handler capability is served, for any side, and each call wraps the
            // one inventory instance, so every caller shares its contents.
            CapabilityItemHandler.ITEM_HANDLER_CAPABILITY -> LazyOptional.of { inventory }.cast()
            else -> LazyOptional.empty()
        }
    }

    override fun deserializeNBT(nbt: CompoundNBT) {
        this.inventory.deserializeNBT(nbt)
    }

    override fun serializeNBT(): CompoundNBT = inventory.serializeNBT()
}
