/*
 * Charm that, when its jewelry cooks something, cuts the event's noBurn and cooldown according to
 * the charm's power, then uses up charges.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.skill.CookItemEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmSearing(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack

) : CharmBase {
    override fun onItemCooked(charm: Charm, source: ItemStack, event: CookItemEvent) {
        val player = event.entityLiving
        val power = charm.getPower(source)

        // Each power point removes a fifth of noBurn, so power 2 turns 100 into 60.
        event.noBurn = (event.noBurn * (1 - 0.20 * power)).toInt()
        // Power 1 halves the cooldown, and power 3 quarters it.
        event.cooldown = (event.cooldown / (1 + power)).toLong()

        //eat up the charges
        ItemJewelry.useCharges(source, 5, player)

    }
}
