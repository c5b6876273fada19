package com.teltavel.rsmc.skill.combat.equipmentdetail

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.item.ItemStack

/** What it takes to wield or wear an item, and the combat type it is made for. */
interface EquipmentDetails {
    val combatType: CombatType
    fun getEquipRequirements(stack: ItemStack): SkillRequirements
}
