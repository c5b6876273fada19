/*
 * Places a deadfall trap whose TileEntityDeadfall is initialised with the placing entity and then
 * refuses any player it does not treat as owner. On placement, a cobblestone block directly
 * underneath triggers a swap that puts the trap below. Otherwise the block's own tile entity is
 * initialised, and a placing player with cobblestone in their inventory gets a cobblestone block
 * set at pos.func_177984_a(), paid for with one item. Placement validity depends on the state
 * below, and the shape is a thin centred post.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityDeadfall
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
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
import net.minecraftforge.common.util.Constants

class BlockDeadfall(properties: Properties) : BlockAutoInject(properties) {

    override fun func_180633_a(world: World, pos: BlockPos, state: BlockState, placer: LivingEntity?, stack: ItemStack) {
        // A null placer leaves the tile entity uninitialised, so no owner is ever recorded for it.
        if (placer == null) return
        // A successful swap has already initialised the moved trap, and pos now holds cobblestone,
        // so the rest must not run.
        if (placeExistingTrap(world, pos, placer)) return
        val deadfall = world.func_175625_s(pos) as? TileEntityDeadfall ?: return
        deadfall.init(placer)
        // Non-player placers still become the owner but never trigger the cobblestone step.
        val player = placer as? PlayerEntity ?: return

        val cobblestone = ItemStack(Blocks.field_150347_e)
        val inv = PlayerInventoryManager(player)

        // Without at least one cobblestone the trap stays as it is and nothing is set above.
        if (!inv.hasItem(cobblestone, 1)) return

        world.func_180501_a(pos.func_177984_a(), Blocks.field_150347_e.func_176223_P(), Constants.BlockFlags.BLOCK_UPDATE)

        // The block is set on both sides, but the item is taken only when field_72995_K is false,
        // so it is removed once.
        if (!world.field_72995_K) {
            inv.consumeItem(cobblestone, 1)
        }
    }

    // Placed on top of cobblestone: the trap goes where the cobblestone was and the cobblestone moves up
    private fun placeExistingTrap(world: World, pos: BlockPos, placer: LivingEntity): Boolean {
        val below = pos.func_177977_b()
        val state = world.func_180495_p(below)
        if (state.func_177230_c() != Blocks.field_150347_e) return false
        // Cobblestone goes into pos first; then writing this block's default state below creates a
        // fresh TileEntityDeadfall there through createTileEntity.
        world.func_180501_a(pos, Blocks.field_150347_e.func_176223_P(), Constants.BlockFlags.BLOCK_UPDATE)
        world.func_180501_a(below, func_176223_P(), Constants.BlockFlags.BLOCK_UPDATE)
        val deadfall = world.func_175625_s(below) as? TileEntityDeadfall ?: return false
        deadfall.init(placer)
        return true
    }

    override fun hasTileEntity(state: BlockState): Boolean {
        return true
    }
    override fun createTileEntity(state: BlockState, world: IBlockReader): TileEntity? {
        return TileEntityDeadfall()
    }

    override fun func_180647_a(state: BlockState, player: PlayerEntity, world: IBlockReader, pos: BlockPos): Float {
        val deadfall = world.func_175625_s(pos) as? TileEntityDeadfall ?: return super.func_180647_a(state, player, world, pos)
        // Non-owners get -1f; every other case, including a missing tile entity, defers to super.
        if(!deadfall.isOwner(player)) {
            return -1f
        }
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
        // Spans 0.375 to 0.625 in x and z and the full height in y, giving a 0.25-wide post
        // centred in the block.
        return VoxelShapes.func_197873_a(
            0.375,
            0.0,
            0.375,
            0.625,
            1.0,
            0.625
        )
    }

}
