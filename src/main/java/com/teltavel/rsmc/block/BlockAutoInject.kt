/*
 * Base block whose harvest hands the list from getDrops to autoInject. After that it calls the
 * onHarvest hook, but only on the server side.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.item.stack
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

abstract class BlockAutoInject(properties: Properties) : Block(properties) {

	override fun func_180657_a(
		world: World,
		player: PlayerEntity,
		pos: BlockPos,
		state: BlockState,
		te: TileEntity?,
		stack: ItemStack
	) {
		// Runs on both sides, before the hook.
		autoInject(world, player, pos, state, getDrops(player, world, pos, state))
		if (!world.field_72995_K) onHarvest(player, world, pos, state)
	}

	/**
	 * Subclasses override this for other drops. The default is a single stack of this block.
	 */
	open fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
		return listOf(this.stack)
	}

	/**
	 * Empty by default. It is reached only where field_72995_K is false.
	 */
	open fun onHarvest(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState) {
	}

}
