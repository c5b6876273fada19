package com.teltavel.rsmc.library

import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IBlockReader

/** Colour per item and per tint index, registered by ItemColorEvents on the client. */
internal val itemTints = LinkedHashMap<Item, (ItemStack, Int) -> Int>()

/** Colour per block; the block's item gets the same colours. */
internal val blockTints = LinkedHashMap<Block, BlockColorDelegate>()

private fun IntArray.layer(tintIndex: Int) = getOrElse(tintIndex) { 0xFFFFFF }

/** Tints layer i of the item with colors[i]; 0xFFFFFF leaves a layer as it is. */
fun <T : Item> T.tint(vararg colors: Int): T = tint { _, tintIndex -> colors.layer(tintIndex) }

fun <T : Item> T.tint(handler: (ItemStack, Int) -> Int): T {
    itemTints[this] = handler
    return this
}

fun <T : Block> T.tint(vararg colors: Int): T = tint(object : BlockColorDelegate {
    override fun getColor(state: BlockState, world: IBlockReader?, pos: BlockPos?, tintIndex: Int) = colors.layer(tintIndex)
})

fun <T : Block> T.tint(handler: BlockColorDelegate): T {
    blockTints[this] = handler
    return this
}
