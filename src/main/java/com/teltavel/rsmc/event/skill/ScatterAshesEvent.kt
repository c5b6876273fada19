package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player scatters up to [amount] ashes at once; the next scatter waits [cooldown] ms. */
@Cancelable
class ScatterAshesEvent(player: PlayerEntity, var amount: Int, var cooldown: Long) : LivingEvent(player)
