package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.EquipmentSlot
import net.minecraft.item.Item

/** Gloves, worn in the GLOVES slot. */
class ItemGloves(properties: Properties) : Item(properties), EquipmentItem {
    override val equipmentSlot = EquipmentSlot.GLOVES
}
