/*
 * Builds a smelter block that uses TileEntitySmelter through BlockUtility and adds one
 * direction-valued state property. The property starts at NORTH and is set from the placing
 * context's direction.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.item.BlockItemUseContext
import net.minecraft.state.StateContainer
import net.minecraft.state.properties.BlockStateProperties
import net.minecraft.util.Direction

/**
 * Horizontally facing smelter block that faces the player placing it
 */
class BlockSmelter(properties: Block.Properties) : BlockUtility<TileEntitySmelter>(properties, { TileEntitySmelter() }) {

  // The default state must hold a value for the added property, so it is seeded with
  // Direction.NORTH.
  init {
    this.func_180632_j(
        this.func_176223_P()
            .func_206870_a(BlockStateProperties.field_208155_H, Direction.NORTH)
    )
  }

  override fun func_206840_a(builder: StateContainer.Builder<Block, BlockState>) {
    // The parent's properties are registered before this one is added.
    super<BlockUtility>.func_206840_a(builder)
    builder.func_206894_a(BlockStateProperties.field_208155_H)
  }

  override fun func_196258_a(context: BlockItemUseContext): BlockState? {
    // The context's direction goes through func_176734_d before it is stored.
    return this.func_176223_P().func_206870_a(BlockStateProperties.field_208155_H, context.func_195992_f().func_176734_d())
  }

}
