package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

/** A player cleans grimy herbs; listeners may change the stack counts (how many are cleaned) and the cooldown. */
@Cancelable
class CleanHerbEvent(player: PlayerEntity, val grimyHerb: ItemStack, val cleanHerb: ItemStack, var cooldown: Long) : LivingEvent(player)
