/*
 * A charm that, for one combat type, gives a failed attack roll a power-scaled chance to be
 * rerolled lower, spending jewelry charges when it does.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmHitAccuracy(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack,
    private val combatType: CombatType
) : CharmBase {

    override fun onHitChanceAttacker(charm: Charm, source: ItemStack, event: HitChanceEvent) {
        val player = event.attacker
        if(player == event.entityLiving) return //attacker is hitting itself
        if(event.type == combatType){
            if(event.hitTest <= event.hitChance) return //hit already succeeds
            // Triggers with chance 0.2 times power, for example 40 percent at power 2.
            if (player.func_70681_au().nextDouble() >= 0.2 * charm.getPower(source)) return
            // The new roll lies below 0.75, so it tends to pass; charges are spent only after a
            // reroll.
            event.hitTest = player.func_70681_au().nextDouble() * 0.75
            ItemJewelry.useCharges(source, 5, player)
        }
    }
}
