package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** Charging [chargedOrb] orb(s) costs [otherRunes] runes of the altar and [cosmicRunes] cosmic runes. */
@Cancelable
class ChargeOrbEvent(player: PlayerEntity, var chargedOrb: Int, var otherRunes: Int, var cosmicRunes: Int, var cooldown: Long) : LivingEvent(player)
