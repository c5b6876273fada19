/*
 * Equipment details that ignore the stack: every stack of the item gets the requirements and
 * combat type given at construction.
 */
package com.teltavel.rsmc.skill.combat.equipmentdetail

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.item.ItemStack

class StaticEquipmentDetails(private val requirements: SkillRequirements, override val combatType: CombatType) : EquipmentDetails {
    override fun getEquipRequirements(stack: ItemStack) = requirements
}
