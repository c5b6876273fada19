package com.teltavel.rsmc.item

import net.minecraft.entity.LivingEntity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

/** A melee weapon made of [baseItem]; its timing and stats come from the combat tables. */
class ItemMeleeWeapon(properties: Properties, private val baseItem: Item) : Item(properties), DecoratableItem {

    override fun getBaseItem(stack: ItemStack) = baseItem

    override fun hitEntity(stack: ItemStack, target: LivingEntity, attacker: LivingEntity): Boolean {
        stack.damageItem(1, attacker) { it.sendBreakAnimation(EquipmentSlotType.MAINHAND) }
        return true
    }
}
