/*
 * Defines a slab block whose state has a TYPE (bottom, top or double) and a WATERLOGGED flag, and
 * almost every method branches on TYPE. Placement picks a half from where the click landed, or
 * turns an existing slab of this block into a double. Double slabs give a full-cube shape, drop
 * two items and refuse fluid, while single slabs keep fluid through the IWaterLoggable defaults. A
 * waterlogged state reports a fluid and schedules that fluid's tick whenever a neighbour update
 * reaches it.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.item.stack
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.IWaterLoggable
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.fluid.Fluid
import net.minecraft.fluid.Fluids
import net.minecraft.fluid.IFluidState
import net.minecraft.item.BlockItemUseContext
import net.minecraft.item.ItemStack
import net.minecraft.pathfinding.PathType
import net.minecraft.state.BooleanProperty
import net.minecraft.state.EnumProperty
import net.minecraft.state.StateContainer
import net.minecraft.state.properties.BlockStateProperties
import net.minecraft.state.properties.SlabType
import net.minecraft.tags.FluidTags
import net.minecraft.util.Direction
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.shapes.ISelectionContext
import net.minecraft.util.math.shapes.VoxelShape
import net.minecraft.util.math.shapes.VoxelShapes
import net.minecraft.world.IBlockReader
import net.minecraft.world.IWorld
import net.minecraft.world.World

/**
 * Implements a slab
 */
class BlockSlab(properties: Block.Properties) : BlockAutoInject(properties), IWaterLoggable {

  companion object {
    /**
     * TYPE and WATERLOGGED are registered in func_206840_a, and the other methods read or set them
     * through the state.
     */
    val TYPE: EnumProperty<SlabType> = BlockStateProperties.field_208145_at
    val WATERLOGGED: BooleanProperty = BlockStateProperties.field_208198_y
    /**
     * Coordinates are in sixteenths of a block, so this box is the lower half (y 0 to 8) and
     * TOP_SHAPE is the upper half (y 8 to 16).
     */
    private val BOTTOM_SHAPE = Block.func_208617_a(0.0, 0.0, 0.0, 16.0, 8.0, 16.0)
    private val TOP_SHAPE = Block.func_208617_a(0.0, 8.0, 0.0, 16.0, 16.0, 16.0)
  }

  /**
   * The default state is a dry bottom slab, and it uses both properties, which must already be
   * registered by func_206840_a.
   */
  init {
    this.func_180632_j(
        this.func_176223_P()
            .func_206870_a(TYPE, SlabType.BOTTOM)
            .func_206870_a(
                WATERLOGGED,
                false
            )
    )
  }

  override fun getDrops(
      player: PlayerEntity,
      world: World,
      pos: BlockPos,
      state: BlockState
  ): List<ItemStack> {
    // A double slab returns one stack of two items, and a top or bottom slab returns one item.
    return if (state.func_177229_b(TYPE) == SlabType.DOUBLE) {
      listOf(this.stack(2))
    } else listOf(this.stack)
  }

  override fun func_220074_n(state: BlockState): Boolean {
    // This is false only for DOUBLE and true for both single halves.
    return state.func_177229_b(TYPE) != SlabType.DOUBLE
  }

  override fun func_206840_a(builder: StateContainer.Builder<Block, BlockState>) {
    builder.func_206894_a(TYPE, WATERLOGGED)
  }

  override fun func_220053_a(
      state: BlockState,
      worldIn: IBlockReader,
      pos: BlockPos,
      context: ISelectionContext
  ): VoxelShape {
    // Any value other than DOUBLE or TOP falls through to the bottom shape.
    return when (state.func_177229_b(TYPE)) {
      SlabType.DOUBLE -> VoxelShapes.func_197868_b()
      SlabType.TOP -> TOP_SHAPE
      else -> BOTTOM_SHAPE
    }
  }

  override fun func_196258_a(context: BlockItemUseContext): BlockState? {
    val pos = context.func_195995_a()
    val state = context.func_195991_k().func_180495_p(pos)
    // If this slab is already at the position, placing merges it into a double slab, with
    // WATERLOGGED cleared because double slabs refuse fluid.
    if (state.func_177230_c() === this) {
      return state.func_206870_a(TYPE, SlabType.DOUBLE)
          .func_206870_a(WATERLOGGED, false)
    }
    val fluidState = context.func_195991_k().func_204610_c(pos)
    val state2 = this.func_176223_P().func_206870_a(TYPE, SlabType.BOTTOM)
        .func_206870_a(WATERLOGGED, fluidState.func_206886_c() === Fluids.field_204546_a)
    val direction = context.func_196000_l()
    // This picks TOP for a hit on the DOWN face, or for a side-face hit above the middle. For
    // example, a hit at y 64.7 on a block at y 64 gives 0.7, which is more than 0.5, so the slab
    // goes on top. A hit on the UP face always gives a bottom slab.
    return if (direction == Direction.DOWN || direction != Direction.UP && context.func_221532_j().field_72448_b - pos.func_177956_o() > 0.5) state2.func_206870_a(
        TYPE, SlabType.TOP
    ) else state2
  }

  override fun func_196253_a(state: BlockState, useContext: BlockItemUseContext): Boolean {
    val stack = useContext.func_195996_i()
    val type = state.func_177229_b(TYPE)
    // Only a single slab can be replaced, and only by a held item equal to this block's item.
    if (type != SlabType.DOUBLE && stack.func_77973_b() === this.func_199767_j()) {
      if (useContext.func_196012_c()) {
        val inUpperHalf = useContext.func_221532_j().field_72448_b - useContext.func_195995_a().func_177956_o() > 0.5
        val direction = useContext.func_196000_l()
        // A bottom slab accepts a hit on its UP face or on a side face in the upper half, and a
        // top slab accepts the mirror cases.
        return if (type == SlabType.BOTTOM) {
          direction == Direction.UP || inUpperHalf && direction.func_176740_k().func_176722_c()
        } else {
          direction == Direction.DOWN || !inUpperHalf && direction.func_176740_k().func_176722_c()
        }
      } else {
        return true
      }
    }
    return false
  }

  override fun func_204507_t(state: BlockState): IFluidState {
    // Waterlogged slabs report Fluids.field_204546_a, and dry ones defer to the superclass.
    return if (state.func_177229_b(WATERLOGGED)) Fluids.field_204546_a.func_207204_a(false) else super.func_204507_t(
        state
    )
  }

  override fun func_204509_a(
      worldIn: IWorld,
      pos: BlockPos,
      state: BlockState,
      fluidStateIn: IFluidState
  ): Boolean {
    // A double slab never accepts fluid, and a single slab uses the IWaterLoggable default.
    return if (state.func_177229_b(TYPE) != SlabType.DOUBLE) super<IWaterLoggable>.func_204509_a(worldIn, pos, state, fluidStateIn) else false
  }

  override fun func_204510_a(
      worldIn: IBlockReader,
      pos: BlockPos,
      state: BlockState,
      fluidIn: Fluid
  ): Boolean {
    return if (state.func_177229_b(TYPE) != SlabType.DOUBLE) super<IWaterLoggable>.func_204510_a(worldIn, pos, state, fluidIn) else false
  }

  override fun func_196271_a(
      state: BlockState,
      facing: Direction,
      facingState: BlockState,
      world: IWorld,
      currentPos: BlockPos,
      facingPos: BlockPos
  ): BlockState {
    if (state.func_177229_b(WATERLOGGED)) {
      // The fluid tick is scheduled at this position using the fluid's own rate for this world, so
      // the held fluid keeps flowing after a neighbour changes.
      world.func_205219_F_().func_205360_a(
          currentPos,
          Fluids.field_204546_a,
          Fluids.field_204546_a.func_205569_a(world)
      )
    }
    return super.func_196271_a(state, facing, facingState, world, currentPos, facingPos)
  }

  override fun func_196266_a(
      state: BlockState,
      worldIn: IBlockReader,
      pos: BlockPos,
      type: PathType
  ): Boolean {
    // Only the WATER path type can pass, and only when the fluid here has tag field_206959_a.
    return when (type) {
      PathType.WATER -> worldIn.func_204610_c(pos).func_206884_a(FluidTags.field_206959_a)
      else -> false
    }
  }
}
