/*
 * Gives every Block a harvest step that posts an AutoInjectHarvest event with the drops, then adds
 * the event's final drop list to the player's inventory.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.stats.Stats
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

fun Block.autoInject(world: World,
                     player: PlayerEntity,
                     pos: BlockPos,
                     state: BlockState,
                     drops: List<ItemStack>) {
    player.func_71029_a(Stats.field_188065_ae.func_199076_b(this))
    player.func_71020_j(0.005f)
    // When this flag is set, no event is posted and no items are added.
    if (world.field_72995_K) return
    //Auto-Inject to inventory
    val event = AutoInjectHarvest(world, pos, state, drops.toMutableList(), player)
    MinecraftForge.EVENT_BUS.post(event)
    val inv = PlayerInventoryManager(player)
    event.drops.forEach { inv.addItem(it) }
}
