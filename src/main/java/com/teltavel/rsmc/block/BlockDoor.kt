package com.teltavel.rsmc.block

import net.minecraft.block.Block
import net.minecraft.block.DoorBlock
import net.minecraft.util.BlockRenderLayer

/**
 * Wooden door of a wood kit (vanilla's door constructor is not public)
 */
class BlockDoor(properties: Block.Properties) : DoorBlock(properties) {

    override fun func_180664_k(): BlockRenderLayer = BlockRenderLayer.CUTOUT

}
