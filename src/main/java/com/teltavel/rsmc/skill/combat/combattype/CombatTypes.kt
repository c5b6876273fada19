package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.skill.Skills

object CombatTypes {
    // 0.4 experience per life point of damage: 4 per hit point, as in RuneScape
    val melee = CombatType(Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE, 0.4)
    val ranged = CombatType(Skills.RANGED, Skills.SIGHT, Skills.EVASION, 0.4)
    val magic = CombatType(Skills.MAGIC, Skills.WILL, Skills.WARDING, 0.4)
}
