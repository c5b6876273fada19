package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes

/** Vanilla damage types dealt in close combat (a player's or a mob's blow); others are not RSMC combat. */
val DAMAGE_TYPES: Map<String, CombatType> = mapOf("player" to CombatTypes.melee, "mob" to CombatTypes.melee)
