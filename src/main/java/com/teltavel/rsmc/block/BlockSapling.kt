/*
 * A sapling block that keeps a growth stage, starting at 0, and grows into a tree through an
 * injected BlockGenerator. func_196267_b and outside callers both reach growth through
 * func_176474_b, which first moves the stage off 0 and on a later call generates the tree. Whether
 * the block can stay depends on the block beneath it. Harvesting also clears a compost block under
 * the sapling.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.world.BlockGenerator

import java.util.Random

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.block.IGrowable
import net.minecraft.block.SaplingBlock
import net.minecraft.block.material.Material
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.state.StateContainer
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.Direction
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.shapes.ISelectionContext
import net.minecraft.util.math.shapes.VoxelShape
import net.minecraft.world.IBlockReader
import net.minecraft.world.IWorld
import net.minecraft.world.IWorldReader
import net.minecraft.world.World
import net.minecraftforge.common.IPlantable
import net.minecraftforge.event.ForgeEventFactory

/**
 * tree does the actual tree generation. particles handles all the client-side particle work
 * through func_180655_c.
 */
class BlockSapling(
    private val tree: BlockGenerator,
    props: Block.Properties,
    private val particles: BlockAnimateTick
) : Block(props), IGrowable, IPlantable {

    override fun func_180655_c(stateIn: BlockState, worldIn: World, pos: BlockPos, rand: Random) {
        particles.animateTick(stateIn, worldIn, pos, rand)
    }

    init {
        // This depends on func_206840_a having added the stage property to field_176227_L, since
        // this runs after the Block constructor builds the states.
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(SaplingBlock.field_176479_b, 0))
    }

    override fun func_180657_a(world: World, player: PlayerEntity, pos: BlockPos, state: BlockState, te: TileEntity?, stack: ItemStack) {
        // This runs before the side check, so autoInject sees both client and server calls, each
        // with one stack of this block.
        autoInject(world, player, pos, state, listOf(ItemStack(this)))

        if (world.field_72995_K) {
            return
        }

        // Remove the compost block the sapling was planted on
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() in ItemFactories.compostBlocks) {
            // The block below is replaced with field_150350_a using flag 2, and only on the
            // server.
            world.func_180501_a(pos.func_177977_b(), Blocks.field_150350_a.func_176223_P(), 2)
        }
    }

    override fun func_220053_a(state: BlockState, worldIn: IBlockReader, pos: BlockPos, context: ISelectionContext): VoxelShape {
        return SHAPE
    }

    /**
     * The block only grows while the area within 1 block is loaded. It then needs a func_201696_r
     * value of at least 9 above it and a 1-in-7 roll.
     */
    override fun func_196267_b(state: BlockState, world: World, pos: BlockPos, random: Random) {
        if (!world.isAreaLoaded(pos, 1)) return
        if (world.func_201696_r(pos.func_177984_a()) >= 9 && random.nextInt(7) == 0) {
            func_176474_b(world, random, pos, state)
        }
    }

    override fun func_196260_a(state: BlockState, world: IWorldReader, pos: BlockPos): Boolean {
        val ground = pos.func_177977_b()
        // For this block the ground is asked through Forge's canSustainPlant. For any other state
        // the ground falls back to isValidGround.
        return if (state.func_177230_c() == this) {
            world.func_180495_p(ground).canSustainPlant(world, ground, Direction.UP, this)
        } else {
            world.func_180495_p(ground).isValidGround()
        }
    }

    override fun func_196271_a(stateIn: BlockState, facing: Direction, facingState: BlockState, world: IWorld, currentPos: BlockPos, facingPos: BlockPos): BlockState {
        // When the sapling can no longer stay, it turns into field_150350_a.
        return if (!stateIn.func_196955_c(world, currentPos)) {
            Blocks.field_150350_a.func_176223_P()
        } else super.func_196271_a(stateIn, facing, facingState, world, currentPos, facingPos)
    }

    override fun func_180664_k(): BlockRenderLayer {
        return BlockRenderLayer.CUTOUT
    }

    override fun func_200123_i(state: BlockState, reader: IBlockReader, pos: BlockPos): Boolean {
        return true
    }

    override fun getPlant(world: IBlockReader, pos: BlockPos): BlockState {
        var state = world.func_180495_p(pos)
        // If another block is at pos, the result is this block's default state, with stage 0.
        if (state.func_177230_c() != this) return func_176223_P()
        return state
    }

    override fun func_176473_a(worldIn: IBlockReader?, pos: BlockPos?, state: BlockState?, isClient: Boolean): Boolean {
        return true
    }

    override fun func_180670_a(world: World, rand: Random, pos: BlockPos, state: BlockState): Boolean {
        // This uses the world's own random, not rand, for a 45% chance.
        return (world.field_73012_v.nextDouble() < 0.45)
    }

    override fun func_176474_b(world: World, rand: Random, pos: BlockPos, state: BlockState) {
        val stage: Int? = state.func_177229_b(SaplingBlock.field_176479_b)
        // At stage 0 the stage is cycled and the tree is not grown yet. Any other stage asks Forge
        // first, and a false answer cancels generation.
        if (stage != 0) {
            if (!ForgeEventFactory.saplingGrowTree(world, rand, pos)) {
                return
            }
            tree.generate(world, rand, pos)
        } else {
            world.func_180501_a(pos, state.func_177231_a(SaplingBlock.field_176479_b), 4)
        }
    }

    override fun func_206840_a(builder: StateContainer.Builder<Block, BlockState>) {
        builder.func_206894_a(SaplingBlock.field_176479_b)
    }

    private fun BlockState.isValidGround() : Boolean {
        // Ground is accepted if its material is field_151578_c or if it is one of the five listed
        // blocks.
        if (this.func_185904_a() == Material.field_151578_c) return true
        return this.func_177230_c() in setOf(Blocks.field_196658_i, Blocks.field_150346_d, Blocks.field_196660_k, Blocks.field_196661_l, Blocks.field_150458_ak)
    }

    companion object{
        /**
         * The shape is a box from (2,0,2) to (14,12,14), inset by 2 on each horizontal side.
         */
        private val SHAPE = Block.func_208617_a(2.0, 0.0, 2.0, 14.0, 12.0, 14.0)
    }
}
