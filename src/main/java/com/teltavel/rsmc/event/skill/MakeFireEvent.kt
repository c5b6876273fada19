/*
 * Cancelable player event with a fixed world and position, and a cooldown that listeners may
 * rewrite.
 */
package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

@Cancelable
class MakeFireEvent(player: PlayerEntity, val world: World, val pos: BlockPos, var cooldown: Long) : LivingEvent(player)
