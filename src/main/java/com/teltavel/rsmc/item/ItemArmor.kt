package com.teltavel.rsmc.item

import net.minecraft.entity.Entity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

/**
 * Armour worn in a vanilla armour slot, made of [baseItem]; its model is drawn with
 * rsmc:textures/models/armor/<texture>.png and the trim layer <trimTexture>.
 */
class ItemArmor(properties: Properties, private val slot: EquipmentSlotType, private val baseItem: Item, private val texture: String, private val trimTexture: String) :
    Item(properties), DecoratableItem {

    override fun getBaseItem(stack: ItemStack) = baseItem

    override fun getEquipmentSlot(stack: ItemStack) = slot

    override fun getArmorTexture(stack: ItemStack, entity: Entity, slot: EquipmentSlotType, type: String?) =
        "rsmc:textures/models/armor/${if (type == "overlay") trimTexture else texture}.png"
}
