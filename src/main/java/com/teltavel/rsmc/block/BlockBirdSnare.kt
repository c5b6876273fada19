/*
 * Defines a narrow, full-height block that holds a TileEntityBirdSnare. Placing it passes the
 * placer to the snare's init. func_180647_a returns -1 for any player who is not the snare's
 * owner. func_196260_a accepts a position only when the block underneath passes func_200132_m.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityBirdSnare
import net.minecraft.block.BlockState
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.shapes.ISelectionContext
import net.minecraft.util.math.shapes.VoxelShape
import net.minecraft.util.math.shapes.VoxelShapes
import net.minecraft.world.IBlockReader
import net.minecraft.world.IWorldReader
import net.minecraft.world.World

class BlockBirdSnare(
	properties: Properties
) : BlockAutoInject(properties) {

	override fun func_180633_a(
		world: World,
		pos: BlockPos,
		state: BlockState,
		placer: LivingEntity?,
		stack: ItemStack
	) {
		// With no placer, init is never called; the safe cast also exits when the tile entity at
		// pos is not a TileEntityBirdSnare.
		if (placer == null) return
		val snare = world.func_175625_s(pos) as? TileEntityBirdSnare ?: return
		snare.init(placer)
	}

	override fun hasTileEntity(state: BlockState): Boolean = true

	override fun createTileEntity(state: BlockState, world: IBlockReader): TileEntity? {
		return TileEntityBirdSnare()
	}

	// Only the owner of the snare can break it
	override fun func_180647_a(
		state: BlockState,
		player: PlayerEntity,
		world: IBlockReader,
		pos: BlockPos
	): Float {
		// If there is no snare at pos, the owner check cannot run, so the superclass value is
		// returned unchanged.
		val snare = world.func_175625_s(pos) as? TileEntityBirdSnare ?: return super.func_180647_a(state, player, world, pos)
		if (!snare.isOwner(player)) return -1f
		return super.func_180647_a(state, player, world, pos)
	}

	override fun func_196260_a(state: BlockState, worldIn: IWorldReader, pos: BlockPos): Boolean {
		return worldIn.func_180495_p(pos.func_177977_b()).func_200132_m()
	}

	override fun func_220053_a(
		state: BlockState,
		worldIn: IBlockReader,
		pos: BlockPos,
		context: ISelectionContext
	): VoxelShape {
		// The shape spans 0.375 to 0.625 on both horizontal axes, a centred column 0.25 wide, and
		// runs the full height from 0 to 1.
		return VoxelShapes.func_197873_a(0.375, 0.0, 0.375, 0.625, 1.0, 0.625)
	}
}
