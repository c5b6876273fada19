package com.teltavel.rsmc.block

import net.minecraft.block.Block
import net.minecraft.util.BlockRenderLayer

/**
 * Plain block with a configurable render layer
 */
class BlockStorage(properties: Block.Properties, private val renderLayer: BlockRenderLayer) : BlockAutoInject(properties) {

  override fun func_180664_k(): BlockRenderLayer {
    return renderLayer
  }

}
