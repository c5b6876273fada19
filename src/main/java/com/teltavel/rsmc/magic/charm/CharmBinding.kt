/*
 * A charm that, on a rune craft event, scales essence up and cooldown down by the charm's power,
 * then spends charges from the source jewelry.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.skill.RuneCraftEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmBinding(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack
) :
    CharmBase {

    override fun onRuneCraft(charm: Charm, source: ItemStack, event: RuneCraftEvent) {
        // Canceled crafts get no boost and cost no charges.
        if (event.isCanceled) return
        val power: Double = charm.getPower(source)
        // Power 0.5 turns 10 essence into 15 and a 300 cooldown into 200; the conversions
        // truncate.
        event.essenceCrafted = (event.essenceCrafted * (1 + power)).toInt()
        event.cooldown = (event.cooldown / (1 + power)).toLong()
        // Crafting with a talisman costs more charges
        val charges = if (event.usedTalisman) 10 else 5
        ItemJewelry.useCharges(source, charges, event.entityLiving)
    }
}
