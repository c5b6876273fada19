package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player cooks; [noBurn] is the level from which the food never burns. */
@Cancelable
class CookItemEvent(player: PlayerEntity, var noBurn: Int, var cooldown: Long) : LivingEvent(player)
