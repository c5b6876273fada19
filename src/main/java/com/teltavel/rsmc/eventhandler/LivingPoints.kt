/*
 * Int views of an entity's health, stamina and air for drawing bars; fractions are cut off, so
 * 19.7 health reads as 19.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import net.minecraft.entity.LivingEntity

// The values of the HUD's bars

val LivingEntity.healthPoints: Int get() = health.toInt()

val LivingEntity.healthMax: Int get() = maxHealth.toInt()

val LivingEntity.staminaPoints: Int get() = rsmc.staminaPoints.toInt()

/**
 * The same maximum for every entity.
 */
val LivingEntity.staminaMax: Int get() = RSMCData.MAX_STAMINA.toInt()

val LivingEntity.airPoints: Int get() = air

val LivingEntity.airMax: Int get() = maxAir
