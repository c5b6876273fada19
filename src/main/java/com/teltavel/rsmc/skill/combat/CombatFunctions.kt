/*
 * Keeps three tables, keyed by Item, that the `add` extensions fill and the ItemStack getters
 * read. `getItemStat` sums the stat bonuses of the stacks in every vanilla equipment slot plus the
 * RSMC equipment inventory. A stack whose item has no ItemStats adds 0 to that sum. Adding details
 * a second time for the same item replaces the earlier ones.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.equipmentdetail.EquipmentDetails
import com.teltavel.rsmc.skill.combat.itemstat.ItemStats
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.entity.LivingEntity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

/**
 * The key is the Item, not the stack, so every stack of an item shares the same details.
 */
private val equipmentDetails = HashMap<Item, EquipmentDetails>()
private val weaponDetails = HashMap<Item, WeaponDetails>()
private val itemStats = HashMap<Item, ItemStats>()

fun Item.addEquipmentDetails(details: EquipmentDetails) {
    equipmentDetails[this] = details
}

fun Item.addWeaponDetails(details: WeaponDetails) {
    weaponDetails[this] = details
}

fun Item.addItemStats(stats: ItemStats) {
    itemStats[this] = stats
}

fun ItemStack.getEquipmentDetails(): EquipmentDetails? = equipmentDetails[item]

fun ItemStack.getWeaponDetails(): WeaponDetails? = weaponDetails[item]

/**
 * The sum of the bonuses to the skill of everything the entity holds, wears and has in its RSMC equipment.
 */
fun LivingEntity.getItemStat(skill: SkillBase): Int =
    (EquipmentSlotType.values().map { getItemStackFromSlot(it) } + rsmc.equipment.inventory)
        .sumOf { itemStats[it.item]?.getStat(it, skill) ?: 0 }
