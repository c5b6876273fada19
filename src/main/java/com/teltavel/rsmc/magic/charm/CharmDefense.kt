/*
 * Lets a charm protect its wearer from attacks of one combat type. When such an attack would hit,
 * a roll scaled by charm power may swap the hit chance and test for a fresh even-odds draw,
 * costing five charges.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatType

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmDefense(override val name: String, override val preferredGem: GemItemKit, override val preferredItem: Item, override val itemIcon: ItemStack, private val combatType: CombatType): CharmBase {
    override fun onHitChanceTarget(charm: Charm, source: ItemStack, event: HitChanceEvent) {
        val player = event.entityLiving
        // The wearer's own attacks are ignored.
        if(event.attacker == player)
            return

        if(event.type != combatType)
            return

        // A hit that would land may be re-rolled at even odds
        if(event.hitTest < event.hitChance && player.func_70681_au().nextDouble() < (0.2 * charm.getPower(source))) {
            event.hitChance = 0.5
            // The redrawn test against 0.5 means the attack can still land.
            event.hitTest = player.func_70681_au().nextDouble()

            // Charges are spent on every re-roll, whatever its outcome.
            ItemJewelry.useCharges(source, 5, player)
        }
    }
}
