package com.teltavel.rsmc.skill.combat.fightingstyle

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.entity.LivingEntity

/**
 * How an entity fights: which skills its combat experience goes to, and how fast it attacks.
 */
enum class FightingStyle(private val attackTimeFactor: Double, private val trainedSkills: (CombatType) -> List<SkillBase>) {
    ACCURATE(1.0, { listOf(it.accuracySkill) }),
    AGGRESSIVE(1.0, { listOf(it.powerSkill) }),
    DEFENSIVE(1.0, { listOf(it.defensiveSkill) }),
    CONTROLLED(1.0, { listOf(it.accuracySkill, it.powerSkill, it.defensiveSkill) }),
    // Attacks a fifth faster, training only accuracy
    RAPID(0.8, { listOf(it.accuracySkill) });

    fun getAttackTime(base: Long): Long = (base * attackTimeFactor).toLong()

    /**
     * Shares the experience of a hit equally among the skills this style trains for the combat type.
     */
    fun handleExp(exp: Double, type: CombatType, entity: LivingEntity) {
        val skills = trainedSkills(type)
        skills.forEach { entity.rsmc.skills[it].addXP(exp / skills.size, entity) }
    }
}
