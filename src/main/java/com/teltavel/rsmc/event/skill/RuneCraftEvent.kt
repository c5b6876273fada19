/*
 * Cancelable player event for crafting a rune; listeners can rewrite the essence count and
 * cooldown, but not the rune or the talisman flag.
 */
package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

@Cancelable
class RuneCraftEvent(player: PlayerEntity, val rune: Item, val usedTalisman: Boolean, var essenceCrafted: Int, var cooldown: Long) : LivingEvent(player)
