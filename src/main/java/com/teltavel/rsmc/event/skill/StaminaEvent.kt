package com.teltavel.rsmc.event.skill

import net.minecraft.entity.LivingEntity
import net.minecraftforge.event.entity.living.LivingEvent

/** The stamina an entity loses ([isDrain]) or regains this tick, at [rate] points per tick. */
class StaminaEvent(entity: LivingEntity, var rate: Double, val isDrain: Boolean) : LivingEvent(entity)
