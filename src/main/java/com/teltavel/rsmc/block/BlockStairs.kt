/*
 * Implements a stair block that can be waterlogged and takes most of its behaviour from the
 * BlockState passed in as modelState. Placement sets FACING, HALF and WATERLOGGED, then derives
 * SHAPE by having getShapeProperty inspect the stairs ahead and behind; neighbour updates
 * recompute SHAPE the same way. The outline is only looked up: SHAPE ordinal and facing select an
 * entry in shapeIndices. That entry is a corner bitfield that picks one of the slab-plus-corner
 * shapes built once in the companion object. Rotation and mirroring adjust FACING and SHAPE
 * together.
 */
package com.teltavel.rsmc.block

import java.util.Random

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.block.HorizontalBlock
import net.minecraft.block.IWaterLoggable
import net.minecraft.entity.Entity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.fluid.Fluids
import net.minecraft.fluid.IFluidState
import net.minecraft.item.BlockItemUseContext
import net.minecraft.pathfinding.PathType
import net.minecraft.state.BooleanProperty
import net.minecraft.state.DirectionProperty
import net.minecraft.state.StateContainer
import net.minecraft.state.properties.BlockStateProperties
import net.minecraft.state.properties.Half
import net.minecraft.state.properties.StairsShape
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.Mirror
import net.minecraft.util.Rotation
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.math.shapes.ISelectionContext
import net.minecraft.util.math.shapes.VoxelShape
import net.minecraft.util.math.shapes.VoxelShapes
import net.minecraft.world.Explosion
import net.minecraft.world.IBlockReader
import net.minecraft.world.IWorld
import net.minecraft.world.IWorldReader
import net.minecraft.world.World
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * Most overrides forward to modelState or modelBlock; only state properties, placement, outline,
 * rotation, mirroring and fluid handling are computed here.
 */
class BlockStairs(private val modelState: BlockState, properties: Properties)
        : BlockAutoInject(properties), IWaterLoggable {

    /**
     * Properties and shapes are shared by every BlockStairs instance, so neighbour checks can read
     * FACING and HALF from any state that isBlockStairs accepts.
     */
    companion object {
        val FACING: DirectionProperty = HorizontalBlock.field_185512_D
        val HALF = BlockStateProperties.field_208164_Q
        val SHAPE = BlockStateProperties.field_208146_au
        val WATERLOGGED: BooleanProperty = BlockStateProperties.field_208198_y

        /**
         * The two slab bases differ only in the range of the second coordinate: 0 to 8 here and 8
         * to 16 on the next line.
         */
        private val AABB_SLAB_BOTTOM = Block.func_208617_a(0.0, 0.0, 0.0, 16.0, 8.0, 16.0)
        private val AABB_SLAB_TOP    = Block.func_208617_a(0.0, 8.0, 0.0, 16.0, 16.0, 16.0)

        /**
         * These are eight pieces, each 8 units along every coordinate, one per low or high half of
         * each axis. The D variants use 0 to 8 for the second coordinate and the U variants use 8
         * to 16.
         */
        private val NWD_CORNER = Block.func_208617_a( 0.0,  0.0,  0.0,  8.0,  8.0,  8.0)
        private val SWD_CORNER = Block.func_208617_a( 0.0,  0.0,  8.0,  8.0,  8.0,  16.0)
        private val NWU_CORNER = Block.func_208617_a( 0.0,  8.0,  0.0,  8.0,  16.0,  8.0)
        private val SWU_CORNER = Block.func_208617_a( 0.0,  8.0,  8.0,  8.0,  16.0,  16.0)
        private val NED_CORNER = Block.func_208617_a( 8.0,  0.0,  0.0,  16.0,  8.0,  8.0)
        private val SED_CORNER = Block.func_208617_a( 8.0,  0.0,  8.0,  16.0,  8.0,  16.0)
        private val NEU_CORNER = Block.func_208617_a( 8.0,  8.0,  0.0,  16.0,  16.0,  8.0)
        private val SEU_CORNER = Block.func_208617_a( 8.0,  8.0,  8.0,  16.0,  16.0,  16.0)


        /**
         * Top slabs get the D corners and bottom slabs get the U corners, so each entry is a slab
         * with some cells of the opposite half filled.
         */
        private val SLAB_TOP_SHAPES = makeShapes(AABB_SLAB_TOP, NWD_CORNER, NED_CORNER, SWD_CORNER, SED_CORNER)
        private val SLAB_BOTTOM_SHAPES = makeShapes(AABB_SLAB_BOTTOM, NWU_CORNER, NEU_CORNER, SWU_CORNER, SEU_CORNER)

        // Shape array index for each combination of SHAPE ordinal and horizontal facing
        private val shapeIndices = intArrayOf(12, 5, 3, 10, 14, 13, 7, 11, 13, 7, 11, 14, 8, 4, 1, 2, 4, 1, 2, 8)

        /**
         * Builds 17 entries, one per bitfield from 0 to 16; entry 0 is the bare slab, and
         * shapeIndices only selects entries 1 to 14.
         */
        private fun makeShapes(slabShape: VoxelShape, nwCorner: VoxelShape, neCorner: VoxelShape, swCorner: VoxelShape, seCorner: VoxelShape): Array<VoxelShape> = (0..16).map { index -> combineShapes(index, slabShape, nwCorner, neCorner, swCorner, seCorner) }.toTypedArray()

        // Each bit of the bitfield adds one corner on top of the slab shape
        private fun combineShapes(bitfield: Int, slabShape: VoxelShape, nwCorner: VoxelShape, neCorner: VoxelShape, swCorner: VoxelShape, seCorner: VoxelShape): VoxelShape {
            // By parameter name, bit 1 adds nwCorner, 2 adds neCorner, 4 adds swCorner and 8 adds
            // seCorner; for example, bitfield 3 gives the slab plus nwCorner and neCorner.
            var voxelshape = slabShape

            // Starting from slabShape matches starting from voxelshape, because nothing has been
            // added yet.
            if ((bitfield and 1) != 0) voxelshape = VoxelShapes.func_197872_a(slabShape, nwCorner)
            if ((bitfield and 2) != 0) voxelshape = VoxelShapes.func_197872_a(voxelshape, neCorner)
            if ((bitfield and 4) != 0) voxelshape = VoxelShapes.func_197872_a(voxelshape, swCorner)
            if ((bitfield and 8) != 0) voxelshape = VoxelShapes.func_197872_a(voxelshape, seCorner)

            return voxelshape
        }

        /* Determine the shape property from the blocks around this stair */
        private fun getShapeProperty(state: BlockState, world: IBlockReader, pos: BlockPos): StairsShape {
            // Outer corners come from the state at pos.func_177972_a(direction), inner corners
            // from the opposite offset; STRAIGHT results when neither qualifies.
            val direction = state.func_177229_b(FACING)
            val blockStateAround = world.func_180495_p(pos.func_177972_a(direction))

            // isBlockStairs is tested first so HALF and FACING are read only from states of this
            // class; the neighbour must also share this HALF.
            if (isBlockStairs(blockStateAround) && state.func_177229_b(HALF) == blockStateAround.func_177229_b(HALF)) {
                val dir1 = blockStateAround.func_177229_b(FACING)

                // A corner needs the neighbour's func_176740_k to differ from this state's; if
                // they match, this branch adds no corner.
                if (dir1.func_176740_k() != state.func_177229_b(FACING).func_176740_k()) {
                    val direction1 = dir1.func_176734_d()

                    // The corner is dropped when the block at direction1 is a stair with the same
                    // FACING and HALF, since isDifferentStairs then returns false.
                    if (isDifferentStairs(state, world, pos, direction1)) {
                        // LEFT only when the neighbour faces direction.func_176735_f(); any other
                        // facing that reaches this point gives OUTER_RIGHT.
                        return if (dir1 == direction.func_176735_f())
                            StairsShape.OUTER_LEFT
                        else
                            StairsShape.OUTER_RIGHT
                    }
                }
            }

            // This second check looks at the opposite offset and yields an inner corner, using the
            // same left-or-right rule as above.
            val blockStateAroundOp = world.func_180495_p(pos.func_177972_a(direction.func_176734_d()))
            if (isBlockStairs(blockStateAroundOp) && state.func_177229_b(HALF) == blockStateAroundOp.func_177229_b(HALF)) {
                val dir1 = blockStateAroundOp.func_177229_b(FACING)

                // Unlike the outer branch, isDifferentStairs here receives dir1 itself, not its
                // func_176734_d.
                if (dir1.func_176740_k() != state.func_177229_b(FACING).func_176740_k() && isDifferentStairs(state, world, pos, dir1))
                    return if (dir1 == direction.func_176735_f())
                        StairsShape.INNER_LEFT
                    else
                        StairsShape.INNER_RIGHT
            }

            return StairsShape.STRAIGHT
        }

        /* Check if the block around is different */
        private fun isDifferentStairs(state: BlockState, world: IBlockReader, pos: BlockPos, face: Direction): Boolean {
            // True when the state at face is not a BlockStairs or differs in FACING or HALF;
            // short-circuiting keeps FACING and HALF from being read off other blocks.
            val otherState = world.func_180495_p(pos.func_177972_a(face))
            return !isBlockStairs(otherState)
                    || otherState.func_177229_b(FACING) != state.func_177229_b(FACING)
                    || otherState.func_177229_b(HALF) != state.func_177229_b(HALF)
        }

        /**
         * Matches by class, so any BlockStairs counts whatever its modelState.
         */
        fun isBlockStairs(state: BlockState) = state.func_177230_c() is BlockStairs
    }

    // Block of the model state, to which most behaviour is delegated
    private val modelBlock = modelState.func_177230_c()

    /**
     * The four properties set here must be the ones registered in func_206840_a; the defaults
     * describe a straight, bottom, dry stair.
     */
    init {
        func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH)
                .func_206870_a(HALF, Half.BOTTOM)
                .func_206870_a(SHAPE, StairsShape.STRAIGHT)
                .func_206870_a(WATERLOGGED, false))
    }

    /**
     * Returns true for every state.
     */
    override fun func_220074_n(state: BlockState): Boolean = true

    override fun func_220053_a(state: BlockState, worldIn: IBlockReader, pos: BlockPos, context: ISelectionContext): VoxelShape {
        // Example: SHAPE ordinal 0 with facing value 2 gives index 2, and shapeIndices[2] = 3. A
        // bottom stair therefore gets the slab plus NWU_CORNER and NEU_CORNER.
        return (if (state.func_177229_b(HALF) == Half.TOP) SLAB_TOP_SHAPES else SLAB_BOTTOM_SHAPES)[shapeIndices[getShapeIndex(state)]]
    }

    /**
     * The 20-entry table covers ordinals 0 to 4 with facing values 0 to 3. For example, ordinal 1
     * with value 0 gives index 4, entry 14, bits 2, 4 and 8, which is three corners.
     */
    private fun getShapeIndex(state: BlockState) = state.func_177229_b(SHAPE).ordinal * 4 + state.func_177229_b(FACING).func_176736_b()


    @OnlyIn(Dist.CLIENT)
    override fun func_180655_c(stateIn: BlockState, worldIn: World, pos: BlockPos, rand: Random) {
        // Runs on the client only and forwards unchanged to modelBlock.
        modelBlock.func_180655_c(stateIn, worldIn, pos, rand)
    }

    override fun func_196270_a(state: BlockState, worldIn: World, pos: BlockPos, player: PlayerEntity) {
        // Forwards through modelState, so this block's own state is not passed on.
        this.modelState.func_196942_a(worldIn, pos, player)
    }

    /**
     * Each of these returns whatever modelBlock returns.
     */
    override fun func_149638_a() = modelBlock.func_149638_a()
    override fun func_180664_k(): BlockRenderLayer {
        return modelBlock.func_180664_k()
    }

    override fun func_149738_a(worldIn: IWorldReader) = modelBlock.func_149738_a(worldIn)

    override fun func_220082_b(state: BlockState, worldIn: World, pos: BlockPos, oldState: BlockState, isMoving: Boolean) {
        // The early return applies only when the block is unchanged; both calls below run on every
        // other placement despite their indentation.
        if (state.func_177230_c() == oldState.func_177230_c()) return
            // Passes Blocks.field_150350_a and this same pos as the neighbour arguments.
            this.modelState.func_215697_a(worldIn, pos, Blocks.field_150350_a, pos, false)
            this.modelState.func_215705_a(worldIn, pos, oldState, false)
    }

    override fun func_196243_a(state: BlockState, worldIn: World, pos: BlockPos, newState: BlockState, isMoving: Boolean) {
        // Replacing this state with another state of the same block never reaches modelState.
        if (state.func_177230_c() != newState.func_177230_c()) this.modelState.func_196947_b(worldIn, pos, newState, isMoving)
    }

    /**
     * These forward to modelBlock, except func_220051_a, which returns modelState's result
     * directly.
     */
    override fun func_176199_a(worldIn: World, pos: BlockPos, entityIn: Entity) = modelBlock.func_176199_a(worldIn, pos, entityIn)
    override fun func_196267_b(state: BlockState, worldIn: World, pos: BlockPos, random: Random) = modelBlock.func_196267_b(state, worldIn, pos, random)
    override fun func_220051_a(state: BlockState, worldIn: World, pos: BlockPos, player: PlayerEntity, handIn: Hand, hit: BlockRayTraceResult) = this.modelState.func_215687_a(worldIn, player, handIn, hit)
    override fun func_180652_a(worldIn: World, pos: BlockPos, explosionIn: Explosion) = modelBlock.func_180652_a(worldIn, pos, explosionIn)

    /* Compute the state used when placing this block*/
    override fun func_196258_a(context: BlockItemUseContext): BlockState? {
        val side = context.func_196000_l()
        val pos = context.func_195995_a()
        val ifluidstate = context.func_195991_k().func_204610_c(pos)
        val blockstate = func_176223_P().func_206870_a(FACING, context.func_195992_f())


        // DOWN gives TOP and UP gives BOTTOM. Otherwise the hit height decides: pos y 64 with hit
        // y 64.3 gives 0.3, so BOTTOM; 64.7 gives TOP; exactly 0.5 stays BOTTOM.
        val half = when (side) {
            Direction.DOWN -> Half.TOP
            Direction.UP -> Half.BOTTOM
            else -> if (context.func_221532_j().field_72448_b - pos.func_177956_o().toDouble() <= 0.5) Half.BOTTOM else Half.TOP
        }

        val blockstate1 = blockstate.func_206870_a(HALF, half)
        // Identity comparison: any other fluid, or none, leaves WATERLOGGED false.
        val blockstate2 = blockstate1.func_206870_a(WATERLOGGED, ifluidstate.func_206886_c() === Fluids.field_204546_a)
        // SHAPE is set last because getShapeProperty reads FACING and HALF from blockstate2.
        return blockstate2.func_206870_a(SHAPE, getShapeProperty(blockstate2, context.func_195991_k(), pos))
    }

    override fun func_196271_a(stateIn: BlockState, facing: Direction, facingState: BlockState, worldIn: IWorld, currentPos: BlockPos, facingPos: BlockPos): BlockState {
        if (stateIn.func_177229_b(WATERLOGGED)) {
            // Runs whenever the stair is waterlogged, whichever face changed.
            worldIn.func_205219_F_().func_205360_a(currentPos, Fluids.field_204546_a, Fluids.field_204546_a.func_205569_a(worldIn))
        }
        // Only faces whose axis passes func_176722_c recompute SHAPE; the rest go to super with
        // stateIn unchanged.
        return if (facing.func_176740_k().func_176722_c())
            stateIn.func_206870_a(SHAPE, getShapeProperty(stateIn, worldIn, currentPos))
        else
            super.func_196271_a(stateIn, facing, facingState, worldIn, currentPos, facingPos)
    }

    /**
     * Only FACING changes, because left and right in getShapeProperty are taken relative to
     * FACING.
     */
    override fun func_185499_a(state: BlockState, rot: Rotation): BlockState = state.func_206870_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)))

    override fun func_185471_a(state: BlockState, mirrorIn: Mirror): BlockState {
        val direction = state.func_177229_b(FACING)
        val shape = state.func_177229_b(SHAPE)

        // A flip happens only when FACING's axis is Z for LEFT_RIGHT or X for FRONT_BACK. The
        // state is then turned by CLOCKWISE_180 and SHAPE is adjusted.
        when (mirrorIn) {
            // LEFT_RIGHT swaps left and right for both inner and outer corners.
            Mirror.LEFT_RIGHT -> if (direction.func_176740_k() == Direction.Axis.Z) return when (shape) {
                StairsShape.INNER_LEFT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.INNER_RIGHT)
                StairsShape.INNER_RIGHT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.INNER_LEFT)
                StairsShape.OUTER_LEFT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.OUTER_RIGHT)
                StairsShape.OUTER_RIGHT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.OUTER_LEFT)
                else -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.STRAIGHT)
            }
            // FRONT_BACK keeps inner corners as they are but swaps the outer ones.
            Mirror.FRONT_BACK -> if (direction.func_176740_k() == Direction.Axis.X) return when (shape) {
                StairsShape.INNER_LEFT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.INNER_LEFT)
                StairsShape.INNER_RIGHT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.INNER_RIGHT)
                StairsShape.OUTER_LEFT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.OUTER_RIGHT)
                StairsShape.OUTER_RIGHT -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.OUTER_LEFT)
                else -> state.func_185907_a(Rotation.CLOCKWISE_180).func_206870_a(SHAPE, StairsShape.STRAIGHT)
            }
            Mirror.NONE ->  return super.func_185471_a(state, mirrorIn)
        }
        // Reached when the axis test fails in either branch.
        return super.func_185471_a(state, mirrorIn)
    }


    override fun func_206840_a(builder: StateContainer.Builder<Block, BlockState>) {
        builder.func_206894_a(FACING, HALF, SHAPE, WATERLOGGED)
    }

    override fun func_204507_t(state: BlockState): IFluidState {
        // This must agree with the WATERLOGGED flag set during placement, since this is where that
        // flag becomes a fluid state.
        return if (state.func_177229_b(WATERLOGGED))
            Fluids.field_204546_a.func_207204_a(false)
        else
            super.func_204507_t(state)
    }

    /**
     * Returns false for every PathType.
     */
    override fun func_196266_a(state: BlockState, worldIn: IBlockReader, pos: BlockPos, type: PathType): Boolean = false
}
