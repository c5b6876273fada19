/*
 * Rescues a player from a hit that would leave them alive but low on health. It sends them to
 * their bed, or to the world spawn if there is none, and cancels the damage event. It then drains
 * the jewelry's charges, and the health threshold scales with the charm's power.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent

class CharmLife(override val name: String,
                override val preferredGem: GemItemKit,
                override val preferredItem: Item,
                override val itemIcon: ItemStack) : CharmBase {
    override fun onCombatDamageTarget(charm: Charm, source: ItemStack, event: CombatDamageEvent) {
        val player = event.entityLiving
        if (player !is PlayerEntity) {
            return
        }
        if (event.attacker == player) {
            return;
        }
        // Fraction of max health left after the hit, e.g. health 10, amount 7, max 20 gives 0.15.
        val percent = (player.health - event.amount) / player.maxHealth

        // Hits that would kill (percent at or below 0) are not rescued; with power 1 the cutoff is
        // 0.2, so 0.15 triggers.
        if (percent <= 0 || percent > 0.2 * charm.getPower(source)) {
            return
        }
        // Rescue the player by sending them back to their bed, consuming all charges
        val spawn = player.getBedLocation(player.dimension) ?: player.world.spawnPoint
        player.setPositionAndUpdate(spawn.x.toDouble(), spawn.y.toDouble(), spawn.z.toDouble())
        player.sendMessage(TranslationTextComponent("info.charm.life_melt"))
        event.isCanceled = true
        // Passing maxDamage uses up every remaining charge at once.
        ItemJewelry.useCharges(source, source.maxDamage, player)
    }
}
