/*
 * Handles a charm effect that can add a slain mob's variant drops to its loot. When the killer is
 * a living entity and wins a roll against the charm's power, onDrops asks MobVariants for drops,
 * spawns them at the victim's position, and spends charges from the charm's item.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.mobvariant.MobVariants
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.event.entity.living.LivingDropsEvent

class CharmWealth(override val name: String,
                  override val preferredGem: GemItemKit,
                  override val preferredItem: Item,
                  override val itemIcon: ItemStack) : CharmBase {
    override fun onDrops(charm: Charm, source: ItemStack, event: LivingDropsEvent) {
        // Only a LivingEntity killer qualifies; with power 0.25 the roll passes about one time in
        // four, and power 1.0 or more always passes.
        val killer = event.source.trueSource
        // The charm's power is the chance of rolling the victim's extra variant drops
        if (killer is LivingEntity && killer.rng.nextDouble() <= 1.0 * charm.getPower(source)) {
            val entity = event.entityLiving
            val drops = MobVariants.getDrops(entity, killer.rng)
            if (drops.isNotEmpty()) {
                // The message goes out only on the server side.
                if (!killer.world.isRemote) {
                    killer.sendMessage(TranslationTextComponent("info.charm.wealth_drops"))
                }
                drops.forEach {
                    event.drops.add(ItemEntity(entity.world, entity.posX, entity.posY, entity.posZ, it))
                }
                // Charges are spent only when drops were produced, so failed rolls and empty
                // results cost nothing.
                ItemJewelry.useCharges(source, 20, killer)
            }
        }
    }
}
