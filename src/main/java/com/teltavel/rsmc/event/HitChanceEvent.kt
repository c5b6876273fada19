package com.teltavel.rsmc.event

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.entity.LivingEntity
import net.minecraftforge.event.entity.living.LivingEvent

/** [attacker] attacks the victim (the event's entity): the attack lands when hitTest <= hitChance. */
class HitChanceEvent(victim: LivingEntity, val attacker: LivingEntity, val type: CombatType, var hitChance: Double, var hitTest: Double) : LivingEvent(victim)
