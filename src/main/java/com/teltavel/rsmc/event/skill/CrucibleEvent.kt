package com.teltavel.rsmc.event.skill

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.living.LivingEvent

open class CrucibleEvent(player: PlayerEntity) : LivingEvent(player) {
    /** The ticks a potion takes to brew. */
    class Ticks(player: PlayerEntity, var requiredTicks: Int) : CrucibleEvent(player)

    /** A potion is brewed; [output] is what the player gets. */
    class Brew(player: PlayerEntity, var output: ItemStack) : CrucibleEvent(player)
}
