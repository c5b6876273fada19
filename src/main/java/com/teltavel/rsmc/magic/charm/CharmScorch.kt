/*
 * When fire is made, the charm divides the event's cooldown by one plus its power and spends
 * jewelry charges.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.skill.MakeFireEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmScorch(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack
): CharmBase {
    override fun onFireMake(
        charm: Charm,
        source: ItemStack,
        event: MakeFireEvent
    ) {
        // For example, a cooldown of 100 with power 1 becomes 50.
        event.cooldown = (event.cooldown / (1 + charm.getPower(source))).toLong()
        // Five charges are taken from the source item for each fire made.
        ItemJewelry.useCharges(source, 5, event.entityLiving)
    }
}
