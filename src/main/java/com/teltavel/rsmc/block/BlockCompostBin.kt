/*
 * Compost bin block backed by a TileEntityCompostBin. It keeps the Block in compostBlock and hands
 * all client-side particle effects to the supplied BlockAnimateTick.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.tileentity.TileEntityCompostBin
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import java.util.Random

class BlockCompostBin(
	properties: Block.Properties,
	private val particles: BlockAnimateTick,
	val compostBlock: Block,
) : BlockUtility<TileEntityCompostBin>(properties, { TileEntityCompostBin() }) {

	// Passes every argument straight to the injected particles behaviour.
	override fun func_180655_c(stateIn: BlockState, worldIn: World, pos: BlockPos, rand: Random) {
		particles.animateTick(stateIn, worldIn, pos, rand)
	}

}
