package com.teltavel.rsmc.event

import net.minecraft.entity.Entity
import net.minecraft.entity.player.PlayerEntity
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player picks [target]'s pocket; the next attempt waits [cooldown] ms. */
@Cancelable
class PickpocketEvent(player: PlayerEntity, val target: Entity, var cooldown: Long) : PlayerEvent(player)
