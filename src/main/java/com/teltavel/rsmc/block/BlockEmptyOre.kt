package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityEmptyOre
import com.teltavel.rsmc.item.stack
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IBlockReader
import net.minecraft.world.World

/**
 * A block whose drop list and tile entity do not depend on its state, and whose func_180647_a
 * result depends on the player.
 */
class BlockEmptyOre(properties: Properties) : BlockAutoInject(properties) {

    /**
     * Player, world, position and state are all ignored, so every call returns a one-element list
     * built with the stack extension.
     */
    override fun getDrops(player: PlayerEntity, world: World, pos: BlockPos, state: BlockState): List<ItemStack> {
        return listOf(Blocks.field_150347_e.stack)
    }

    override fun func_180664_k(): BlockRenderLayer {
        return BlockRenderLayer.CUTOUT_MIPPED
    }

    /**
     * Returning true for every state makes the world call createTileEntity, which gives each
     * placed block its own new TileEntityEmptyOre.
     */
    override fun hasTileEntity(state: BlockState): Boolean {
        return true
    }

    override fun createTileEntity(state: BlockState, world: IBlockReader): TileEntity? {
        return TileEntityEmptyOre()
    }

    // Only breakable while sneaking
    override fun func_180647_a(state: BlockState, player: PlayerEntity, world: IBlockReader, pos: BlockPos): Float {
        // If player.func_70093_af() is false, -1f is returned instead of the superclass value.
        return if (player.func_70093_af()) {
            return super.func_180647_a(state, player, world, pos)
        } else {
            -1f
        }
    }
}
