/*
 * A living event for a player, carrying nothing beyond the player.
 */
package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraftforge.event.entity.living.LivingEvent

class CatchFishEvent(player: PlayerEntity) : LivingEvent(player)
