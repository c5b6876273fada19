/*
 * Defines a charm that may raise the damage its wearer deals with one configured combat type and
 * then spends charges from the jewelry item that carries it.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatType

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmPower(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack,
    private val combatType: CombatType
) : CharmBase {

    override fun onCombatDamageAttacker(charm: Charm, source: ItemStack, event: CombatDamageEvent) {
        val attacker = event.attacker

        // Damage where the attacker is also the damaged entity never triggers the charm.
        if (attacker == event.entityLiving) {
            return
        }

        // Only the matching combat type triggers, with a 20% chance per power level
        if (event.type != combatType || attacker.func_70681_au().nextDouble() >= (charm.getPower(source) * 0.2)) {
            return
        }

        // With power 2 the trigger chance is 0.4, and 10 damage becomes 10 × 1.2 = 12; the result
        // is never below 1.
        val additionalDamage = event.amount * (1 + (charm.getPower(source) * 0.1))
        event.amount = Math.max(additionalDamage, 1.0).toFloat()

        // Five charges are spent only after the charm has triggered.
        ItemJewelry.useCharges(source, 5, attacker)
    }

}
