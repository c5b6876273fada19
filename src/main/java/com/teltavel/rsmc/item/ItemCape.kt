package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.EquipmentSlot
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.ResourceLocation

/** A cape made of [baseItem], worn in the CAPE slot; the cape layer draws [texture] and the trim [trimTexture]. */
class ItemCape(properties: Properties, private val baseItem: Item, val texture: ResourceLocation, val trimTexture: ResourceLocation) :
    Item(properties), DecoratableItem, EquipmentItem {

    override val equipmentSlot = EquipmentSlot.CAPE

    override fun getBaseItem(stack: ItemStack) = baseItem
}
