/*
 * Cancelable player event for using a potion stack with an effect instance; listeners can rewrite
 * only the cooldown.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

@Cancelable
class UsePotionEvent(player: PlayerEntity, val potion: ItemStack, val effect: PotionEffectInstance, var cooldown: Long) : LivingEvent(player)
