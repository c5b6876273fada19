/*
 * Carries a block's drop list and the acting player on a Forge block event, so handlers can read
 * or change the drops.
 */
package com.teltavel.rsmc.event

import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraftforge.event.world.BlockEvent

class AutoInjectHarvest(world: IWorld, pos: BlockPos, state: BlockState, val drops: MutableList<ItemStack>, val player: PlayerEntity) : BlockEvent(world, pos, state) {

}
