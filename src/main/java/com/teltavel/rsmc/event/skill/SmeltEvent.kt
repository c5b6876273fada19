package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.Cancelable

open class SmeltEvent(player: PlayerEntity) : LivingEvent(player) {
    /** The ticks the current smelting recipe takes. */
    class Ticks(player: PlayerEntity, var requiredTicks: Int) : SmeltEvent(player)

    /** Smelting finishes: [output] is given with the chance [success]. */
    @Cancelable
    class Item(player: PlayerEntity, var output: Array<ItemStack>, var success: Double) : SmeltEvent(player)
}
