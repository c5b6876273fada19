/*
 * Two handlers read the shared itemTints and blockTints maps. Both must run after every tint call,
 * because an entry added after an event has been handled is not passed on in that event.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.library.blockTints
import com.teltavel.rsmc.library.itemTints

import net.minecraft.client.renderer.color.IBlockColor
import net.minecraft.client.renderer.color.IItemColor
import net.minecraftforge.client.event.ColorHandlerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Gives the client the colours that `tint` recorded: for blocks, and for items and the items of tinted blocks.
 */
object ItemColorEvents {
    @SubscribeEvent
    fun onBlockColors(event: ColorHandlerEvent.Block) {
        for ((block, delegate) in blockTints) {
            // Each delegate is wrapped in an IBlockColor that forwards all four arguments.
            event.blockColors.func_186722_a(IBlockColor { state, world, pos, tintIndex -> delegate.getColor(state, world, pos, tintIndex) }, block)
        }
    }

    @SubscribeEvent
    fun onItemColors(event: ColorHandlerEvent.Item) {
        for ((item, handler) in itemTints) {
            // Forwards the stack and the tint index unchanged.
            event.itemColors.func_199877_a(IItemColor { stack, tintIndex -> handler(stack, tintIndex) }, item)
        }
        for ((block, delegate) in blockTints) {
            // The item of a tinted block asks its delegate with the state from func_176223_P and a
            // null world and position, so delegates must cope with null there. The stack is
            // ignored.
            event.itemColors.func_199877_a(IItemColor { _, tintIndex -> delegate.getColor(block.func_176223_P(), null, null, tintIndex) }, block)
        }
    }
}
