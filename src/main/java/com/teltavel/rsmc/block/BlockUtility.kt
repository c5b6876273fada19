/*
 * Provides a generic block that reports a tile entity for every state and builds each one from the
 * supplied factory. When used, it opens that tile entity's container through Forge's NetworkHooks.
 * T must be both a TileEntity and an INamedContainerProvider, so the factory's result can back the
 * opened container.
 */
package com.teltavel.rsmc.block

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.world.IBlockReader
import net.minecraft.world.World
import net.minecraftforge.fml.network.NetworkHooks

/**
 * Block that opens the container of its tile entity when used
 */
open class BlockUtility<T>(properties: Block.Properties, private val factory: () -> T)
  : BlockAutoInject(properties)
  where T : TileEntity, T : INamedContainerProvider {

  override fun func_180664_k(): BlockRenderLayer {
    return BlockRenderLayer.CUTOUT_MIPPED;
  }

  override fun func_220051_a(
      state: BlockState,
      worldIn: World,
      pos: BlockPos,
      player: PlayerEntity,
      handIn: Hand,
      hit: BlockRayTraceResult
  ): Boolean {
    // When field_72995_K is set, the use is reported as handled and nothing is opened.
    if (worldIn.field_72995_K) return true
    // If no tile entity is found at pos, nothing opens but true is still returned. Otherwise the
    // player and tile entity are cast for NetworkHooks.openGui.
    worldIn.func_175625_s(pos)?.let {
      NetworkHooks.openGui(player as ServerPlayerEntity, it as INamedContainerProvider, pos)
      return true
    }
    return true
  }

  override fun hasTileEntity(state: BlockState): Boolean = true

  /**
   * Each call runs the factory again and returns its result, and nothing is cached here.
   */
  override fun createTileEntity(state: BlockState, world: IBlockReader): TileEntity? {
    return factory.invoke()
  }
}
