/*
 * Lists every charm base, adding one accuracy, power and defense charm for each combat type. It
 * stores a charm on a stack's NBT as a nested compound holding the base's name and the gem kit's
 * materialName. getCharm resolves those two strings back through charms and ItemLibrary.gemKits,
 * so a charm can be read again only while both lookups still know them.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

object Charms {
    /**
     * These keys are shared by setCharm and getCharm, so changing one stops charms already stored
     * on stacks from being read.
     */
    private const val KEY_CHARM = "charm"
    private const val KEY_NAME = "name"
    private const val KEY_GEM = "gem"

    /**
     * Each triple gives a name suffix, a combat type and the item used as the icon. The flatMap
     * below turns each one into three charms, named for example accuracy_melee, power_melee and
     * defense_melee.
     */
    private val combatIcons = listOf(
        Triple("melee", CombatTypes.melee, ItemLibrary.item_pouch_melee),
        Triple("ranged", CombatTypes.ranged, ItemLibrary.item_pouch_ranged),
        Triple("magic", CombatTypes.magic, ItemLibrary.item_pouch_magic)
    )

    /** Every charm the charming table offers, sorted by name. */
    val charms: List<CharmBase> = (listOf(
        CharmAgile("agile", ItemLibrary.kit_jade, ItemLibrary.item_ring, ItemLibrary.item_feather_green.stack),
        CharmBinding("binding", ItemLibrary.kit_sapphire, ItemLibrary.item_amulet, ItemLibrary.kit_cosmic.rune.stack),
        CharmCleaner("cleaner", ItemLibrary.kit_jade, ItemLibrary.item_bracelet, ItemLibrary.kit_fellstalk.clean.stack),
        CharmGlory("glory", ItemLibrary.kit_dragonstone, ItemLibrary.item_amulet, ItemLibrary.kit_opal.uncut_gem.stack),
        CharmInfernus("infernus", ItemLibrary.kit_ruby, ItemLibrary.item_ring, ItemLibrary.kit_iron.bar.stack),
        CharmLife("life", ItemLibrary.kit_diamond, ItemLibrary.item_necklace, ItemLibrary.item_pouch_food.stack),
        CharmMomentum("momentum", ItemLibrary.kit_topaz, ItemLibrary.item_bracelet, ItemLibrary.kit_ore_iron.item.stack),
        CharmRecoil("recoil", ItemLibrary.kit_onyx, ItemLibrary.item_ring, ItemLibrary.item_hammer_stone.stack),
        CharmScorch("scorch", ItemLibrary.kit_ruby, ItemLibrary.item_bracelet, ItemLibrary.kit_wood_common.log.stack),
        CharmSearing("searing", ItemLibrary.kit_topaz, ItemLibrary.item_necklace, ItemLibrary.item_cooked_bird.stack),
        CharmWealth("wealth", ItemLibrary.kit_dragonstone, ItemLibrary.item_ring, ItemLibrary.item_gold_coin.stack)
    ) + combatIcons.flatMap { (name, type, icon) ->
        listOf(
            CharmHitAccuracy("accuracy_$name", ItemLibrary.kit_emerald, ItemLibrary.item_ring, icon.stack, type),
            CharmPower("power_$name", ItemLibrary.kit_ruby, ItemLibrary.item_amulet, icon.stack, type),
            CharmDefense("defense_$name", ItemLibrary.kit_diamond, ItemLibrary.item_necklace, icon.stack, type)
        )
    }).sorted()

    /**
     * This is a linear search: it returns the first base with a matching name, or null when none
     * matches.
     */
    fun getCharmByName(name: String): CharmBase? = charms.find { it.name == name }

    /** The charm on a piece of jewelry, read from its NBT (charm name and jewelry gem). */
    fun getCharm(stack: ItemStack): Charm? {
        // Any failed step returns null: no tag, no charm compound, a name that matches no charm,
        // or a gem name missing from gemKits.
        val tag = stack.func_77978_p()?.func_74775_l(KEY_CHARM) ?: return null
        val charmBase = getCharmByName(tag.func_74779_i(KEY_NAME)) ?: return null
        val gem = ItemLibrary.gemKits[tag.func_74779_i(KEY_GEM)] ?: return null
        return Charm(gem, charmBase)
    }

    fun setCharm(stack: ItemStack, charm: Charm) {
        // Writes the same two keys that getCharm reads, so a charm set here is read back with the
        // same base and gem.
        stack.func_196082_o().func_218657_a(KEY_CHARM, CompoundNBT().also {
            it.func_74778_a(KEY_NAME, charm.charmBase.name)
            it.func_74778_a(KEY_GEM, charm.gem.materialName)
        })
    }
}
