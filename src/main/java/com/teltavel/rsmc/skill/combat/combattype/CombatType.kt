package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.getItemStat
import net.minecraft.entity.LivingEntity

/**
 * A way of fighting: the skill that aims, the skill that hits hard and the skill that defends against it,
 * and the experience given per point of damage dealt.
 */
class CombatType(val accuracySkill: SkillBase, val powerSkill: SkillBase, val defensiveSkill: SkillBase, val experience: Double) {

    /**
     * Turns vanilla damage into RSMC life points (x10), raised by the attacker's power level and power bonuses.
     */
    fun calculateDamage(attacker: LivingEntity, victim: LivingEntity, amount: Float): Float {
        val level = attacker.rsmc.skills[powerSkill].effectiveLevel
        val bonus = (attacker.getItemStat(powerSkill) + 64).coerceAtLeast(0)
        return (amount * 10.0 * (1.0 + level * bonus / 6400.0)).toFloat()
    }
}
