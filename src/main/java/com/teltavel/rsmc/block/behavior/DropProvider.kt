package com.teltavel.rsmc.block.behavior

import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

/**
 * Drops of a harvested block; element 0 is the main harvest, its count scales the experience
 */
interface DropProvider {
    /**
     * Returns every stack to drop, and order matters: only the stack at index 0 scales the
     * experience.
     */
    fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack>
}
