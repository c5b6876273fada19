/*
 * Charm behavior for herb-cleaning and fruit-juicing events caused by a player. Each handler caps
 * an amount by the player's inventory counts and by a limit derived from the charm's power. It
 * passes that amount to func_190920_e on the event's stacks, divides the event cooldown by one
 * plus power, and spends charges on the source item.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.event.skill.JuiceFruitEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmCleaner(
    override val name: String,
    override val preferredGem: GemItemKit,
    override val preferredItem: Item,
    override val itemIcon: ItemStack
) : CharmBase {

    override fun onHerbCleaned(charm: Charm, source: ItemStack, event: CleanHerbEvent) {
        // Non-player entities return here, so no stacks change and no charges are spent.
        val player = event.entityLiving as? PlayerEntity ?: return
        val inv = PlayerInventoryManager(player)
        val count = inv.getCount(event.grimyHerb)

        val power = charm.getPower(source)
        // Truncates toward zero, so power 0.5 gives 1 + 1.5 = 2.5, which becomes 2; power 0 gives
        // 1.
        val extra = (1 + power * 3).toInt()
        // If the player holds none of the grimy herb, amount is 0.
        val amount = Math.min(count, extra)

        event.grimyHerb.func_190920_e(amount)
        event.cleanHerb.func_190920_e(amount)
        // Power 0.5 turns a cooldown of 100 into 100 / 1.5 = 66.67, which truncates to 66.
        event.cooldown = (event.cooldown / (1 + power)).toLong()

        // The charge cost stays at 10 whatever amount was used.
        ItemJewelry.useCharges(source, 10, event.entityLiving)
    }

    override fun onFruitJuiced(charm: Charm, source: ItemStack, event: JuiceFruitEvent) {

        val player = event.entityLiving as? PlayerEntity ?: return
        val inv = PlayerInventoryManager(player)
        val water = inv.getCount(event.water)
        val fruit = inv.getCount(event.fruit)
        // The scarcer of water and fruit limits the amount.
        val count = Math.min(water, fruit)

        val power = charm.getPower(source)
        val extra = (1 + power * 3).toInt()
        val amount = Math.min(count, extra)

        event.fruit.func_190920_e(amount)
        event.result.func_190920_e(amount)
        event.water.func_190920_e(amount)
        event.cooldown = (event.cooldown / (1 + power)).toLong()

        ItemJewelry.useCharges(source, 10, event.entityLiving)
    }
}
