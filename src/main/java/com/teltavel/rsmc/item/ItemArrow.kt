package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.projectile.AbstractArrowEntity
import net.minecraft.entity.projectile.ArrowEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.world.World

/** Arrows worn in the AMMO slot and fired by any RSMC bow; [requirements] is the Ranged level they need. */
class ItemArrow(properties: Properties, override val requirements: SkillRequirements) : Item(properties), Ammunition, EquipmentItem {

    override val equipmentSlot = EquipmentSlot.AMMO

    override fun isValid(bow: ItemStack) = bow.item is ItemBow

    // The flying arrow gives this arrow back when picked up
    override fun createEntity(world: World, stack: ItemStack, shooter: PlayerEntity): AbstractArrowEntity =
        object : ArrowEntity(world, shooter) {
            override fun getArrowStack(): ItemStack = stack.copy()
        }
}
