/*
 * Scales stamina regeneration up and drain down by the charm's power, spending one charge of the
 * source jewelry whenever a handler runs while the entity's field_70173_aa is a multiple of 20.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.skill.StaminaEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmAgile(override val name: String,
                 override val preferredGem: GemItemKit,
                 override val preferredItem: Item,
                 override val itemIcon: ItemStack): CharmBase {

    override fun onStaminaRegen(charm: Charm, source: ItemStack, event: StaminaEvent) {
        // Power 2 gives a factor of 1.5, so a rate of 4 becomes 6.
        event.rate *= (1 + 0.25 * charm.getPower(source))
        val entity = event.entityLiving
        // Use up one charge every 20 ticks
        if (entity.field_70173_aa % 20 == 0)
            ItemJewelry.useCharges(source, 1, entity)
    }

    override fun onStaminaDrain(charm: Charm, source: ItemStack, event: StaminaEvent) {
        // Dividing by the same factor mirrors regeneration, so power 2 turns a drain of 3 into 2.
        event.rate /= (1 + 0.25 * charm.getPower(source))

        val entity = event.entityLiving
        if (entity.field_70173_aa % 20 == 0)
            ItemJewelry.useCharges(source, 1, entity)
    }

}
