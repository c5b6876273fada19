package com.teltavel.rsmc.event

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.entity.LivingEntity
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** [attacker] deals [amount] damage of [type] to the victim (the event's entity); cancelled, the hit deals nothing. */
@Cancelable
class CombatDamageEvent(victim: LivingEntity, val attacker: LivingEntity, val type: CombatType, var amount: Float) : LivingEvent(victim)
