/*
 * Turns iron ore drops from a harvested iron ore block into iron bars by chance, awards smithing
 * XP per ore and spends jewelry charges.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.skill.Skills

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

class CharmInfernus(
        override val name: String,
        override val preferredGem: GemItemKit,
        override val preferredItem: Item,
        override val itemIcon: ItemStack
) : CharmBase {
    override fun onHarvest(charm: Charm, source: ItemStack, event: AutoInjectHarvest) {

        if (event.state.func_177230_c() !== ItemLibrary.kit_ore_iron.block) {
            return
        }

        val player = event.player
        // Passes with chance 0.5 times the charm's power, so power 1 gives 50% and power 2 or
        // above always passes.
        if (!(player.func_70681_au().nextDouble() < (0.5) * charm.getPower(source))) {
            return
        }

        val harvest = event.drops

        // Put the ore in a bar.

        // Add xp

        val ironOre = harvest.filter { it.func_77973_b() === ItemLibrary.kit_ore_iron.item }
        // Counts items across all stacks, so stacks of 3 and 1 give 4.
        val amount = ironOre.sumBy { it.func_190916_E() }
        // For example, 4 ore gives 25 XP.
        val exp = 6.25 * amount;

        harvest.removeAll(ironOre)
        harvest.add(ItemStack(ItemLibrary.kit_iron.bar, amount))

        player.rsmc.skills.getSkill(Skills.SMITHING).addXP(exp, player)

        // Use charges
        ItemJewelry.useCharges(source, 10, player)
    }
}
