/*
 * Charm behaviour for harvest events that, when an ore block is broken, may add a random uncut gem
 * to the drops and spend charges on the charm's source item.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.block.BlockOre
import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmGlory(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack
) : CharmBase {
    override fun onHarvest(charm: Charm, source: ItemStack, event: AutoInjectHarvest) {
        // Only ore blocks qualify, so any other block leaves the drops and charges untouched.
        if (event.state.block !is BlockOre) return

        val player = event.player
        val power = charm.getPower(source)

        // Chance of an extra uncut gem scales with the charm's power (1% per point)
        if (player.rng.nextDouble() <= (0.010 * power)) {
            // A null weighted pick falls back to opal.
            val drop = ItemLibrary.gemKits.getWeightedRandom(player.rng) ?: ItemLibrary.kit_opal
            val stack = drop.uncut_gem.stack
            event.drops.add(stack)
            // Charges are spent only when the bonus gem drops.
            ItemJewelry.useCharges(source, 20, player)
        }
    }
}
