/*
 * Cancelable player event for a nest stack; listeners can rewrite only the cooldown.
 */
package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

@Cancelable
class SearchNestEvent(player: PlayerEntity, val nest: ItemStack, var cooldown: Long) : LivingEvent(player)
