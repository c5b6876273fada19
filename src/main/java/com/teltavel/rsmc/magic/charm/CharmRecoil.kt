/*
 * Charm that, on a combat hit from another entity, strikes the attacker back with damage scaled
 * from the hit and charges the source jewelry for it.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.IndirectEntityDamageSource

class CharmRecoil(name: String, override val preferredGem: GemItemKit, override val preferredItem: Item, override val itemIcon: ItemStack) : CharmBase {

    override val name: String = name

    override fun onCombatDamageTarget(charm: Charm, source: ItemStack, event: CombatDamageEvent) {
        // Skips self-inflicted hits, so the event entity never recoils onto itself.
        if (event.attacker == event.entityLiving) {
            return
        }

        // Reflects a tenth of the damage, scaled by the charm's power, back at the attacker (at least 1).
        val recoilDamage = (event.amount * 0.1 * charm.getPower(source)).coerceAtLeast(1.0).toFloat()
        // The "recoil" source names the event entity as both direct and indirect cause. For
        // example, 20 damage at power 2 gives 4.0.
        event.attacker.func_70097_a(IndirectEntityDamageSource("recoil", event.entityLiving, event.entityLiving), recoilDamage)

        // Spends charges equal to the truncated recoil damage, so 4.0 spends 4 and 1.5 spends 1.
        ItemJewelry.useCharges(source, recoilDamage.toInt(), event.entityLiving)
    }
}
