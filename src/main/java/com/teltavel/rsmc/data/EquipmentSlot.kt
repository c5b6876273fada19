package com.teltavel.rsmc.data

import com.teltavel.rsmc.item.EquipmentItem
import net.minecraft.entity.MobEntity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.ItemStack

/**
 * The slots of the equipment screen: the first five are in Equipment.inventory, the rest are the
 * vanilla armour and off-hand slots of the player's inventory (36-40).
 * texture is the sprite drawn in the empty slot.
 */
enum class EquipmentSlot(val index: Int, val texture: String?, val maxCount: Int, private val vanillaSlot: EquipmentSlotType? = null) {
    CAPE(0, "rsmc:item/empty_cape_slot", 1),
    GLOVES(1, "rsmc:item/empty_gloves_slot", 1),
    NECK(2, "rsmc:item/empty_neck_slot", 1),
    HAND(3, "rsmc:item/empty_hand_slot", 1),
    AMMO(4, "rsmc:item/empty_ammo_slot", 64),
    FEET(36, "item/empty_armor_slot_boots", 1, EquipmentSlotType.FEET),
    LEGS(37, "item/empty_armor_slot_leggings", 1, EquipmentSlotType.LEGS),
    CHEST(38, "item/empty_armor_slot_chestplate", 1, EquipmentSlotType.CHEST),
    HEAD(39, "item/empty_armor_slot_helmet", 1, EquipmentSlotType.HEAD),
    SHIELD(40, "item/empty_armor_slot_shield", 1, EquipmentSlotType.OFFHAND);

    /**
     * RSMC slots take the equipment items made for them; vanilla slots take what vanilla would equip there.
     */
    fun isValid(stack: ItemStack): Boolean =
        if (vanillaSlot == null) (stack.func_77973_b() as? EquipmentItem)?.equipmentSlot == this
        else MobEntity.func_184640_d(stack) == vanillaSlot
}
