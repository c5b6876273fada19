package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player strikes the anvil at [pos] with [hammer]; the strike counts [hits] hits. */
@Cancelable
class HammerStrikeEvent(player: PlayerEntity, val hammer: ItemStack, var hits: Int, val world: World, val pos: BlockPos) : LivingEvent(player)
