package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.EquipmentSlot

/** An item worn in one of the RSMC equipment slots. */
interface EquipmentItem {
    val equipmentSlot: EquipmentSlot?
}
