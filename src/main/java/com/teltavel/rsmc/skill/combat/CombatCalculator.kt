package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.entity.LivingEntity

object CombatCalculator {

    // (effective level + 8) * (item bonus + 64), as RuneScape rolls attack and defence
    private fun roll(entity: LivingEntity, skill: SkillBase): Double =
        (entity.rsmc.skills[skill].effectiveLevel + 8.0) * (entity.getItemStat(skill) + 64.0).coerceAtLeast(0.0)

    /**
     * The chance (0..1) that the attacker's accuracy beats the victim's defence against this combat type.
     */
    fun calcHitChance(attacker: LivingEntity, victim: LivingEntity, type: CombatType): Double {
        val attack = roll(attacker, type.accuracySkill)
        val defence = roll(victim, type.defensiveSkill)
        return if (attack > defence) 1.0 - (defence + 2.0) / (2.0 * (attack + 1.0))
        else attack / (2.0 * (defence + 1.0))
    }

    /**
     * The roll a hit is tested with: it lands when the roll is not above the hit chance.
     */
    fun calculateShouldHit(attacker: LivingEntity): Double = attacker.rng.nextDouble()
}
