/*
 * Anvil smithing events for a player: Hits holds a hit count and Item an output array, and
 * listeners can rewrite both.
 */
package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

open class SmithEvent(player: PlayerEntity) : LivingEvent(player) {
    /** The hammer hits the current anvil recipe takes. */
    class Hits(player: PlayerEntity, var requiredHits: Int) : SmithEvent(player)

    /**
     * Only Item is cancelable; Hits and the base class are not.
     */
    @Cancelable
    class Item(player: PlayerEntity, var output: Array<ItemStack>) : SmithEvent(player)
}
