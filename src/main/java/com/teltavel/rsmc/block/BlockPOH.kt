/*
 * Block whose use routes a player by the dimension they are in. Inside the player-owned-house
 * dimension, it calls POHTeleports.kickPlayers with the player and true. In the DimensionType
 * constant field_223227_a_, it teleports the player to the house. Anywhere else, it sends a
 * translated invalid-location message.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.world.poh.POHTeleports
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraft.world.dimension.DimensionType

class BlockPOH(properties: Properties) : Block(properties) {

    override fun func_220051_a(
        state: BlockState,
        world: World,
        pos: BlockPos,
        player: PlayerEntity,
        hand: Hand,
        hit: BlockRayTraceResult
    ): Boolean {
        // When the world's field_72995_K flag is set, the use counts as handled without any
        // teleport or message.
        if (world.field_72995_K) return true

        val dimension = player.field_71093_bK

        when {
            dimension.modType === DimensionLibrary.dimension_player_owned_house -> POHTeleports.kickPlayers(
                player,
                true
            )

            dimension === DimensionType.field_223227_a_ -> POHTeleports.teleportToPOH(player)
            else -> player.func_145747_a(TranslationTextComponent("info.poh.invalid_location"))
        }

        // Every branch reports the interaction as handled.
        return true
    }
}
