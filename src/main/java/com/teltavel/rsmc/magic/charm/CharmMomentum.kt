/*
 * Speeds up block breaking in proportion to the charm's power, and uses two charges of the jewelry
 * item each time a block is broken.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed
import net.minecraftforge.event.world.BlockEvent.BreakEvent

class CharmMomentum(override val name: String, override val preferredGem: GemItemKit,
                    override val preferredItem: Item, override val itemIcon: ItemStack) : CharmBase {
    override fun onEfficiency(charm: Charm, source: ItemStack, event: BreakSpeed) {
        // A canceled event keeps its speed unchanged.
        if (event.isCanceled) return

        // For example, power 2 gives a multiplier of 1 + 2/2 = 2, which doubles the break speed.
        event.newSpeed *= (1 + (charm.getPower(source) / 2f)).toFloat()
    }

    override fun onBlockBreak(charm: Charm, source: ItemStack, event: BreakEvent) {
        ItemJewelry.useCharges(source, 2, event.player)
    }
}
