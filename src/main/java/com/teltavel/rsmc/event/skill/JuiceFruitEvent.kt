package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player juices fruit into vials of water; listeners may change the stack counts and the cooldown. */
@Cancelable
class JuiceFruitEvent(player: PlayerEntity, val fruit: ItemStack, val result: ItemStack, val water: ItemStack, var cooldown: Long) : LivingEvent(player)
