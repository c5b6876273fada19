/*
 * Two independent registries that map an item to the PotionMixin it brings as a herb or as a
 * liquid. One item can be registered in both. Adding an item again replaces its mixin, and a
 * lookup for an unregistered item gives null.
 */
package com.teltavel.rsmc.skill.herblore.data

import net.minecraft.item.Item

/** The clean herbs and the liquids potions are brewed from. */
object HerbloreData {
    private val herbs = HashMap<Item, PotionMixin>()
    private val liquids = HashMap<Item, PotionMixin>()

    fun addHerb(item: Item, mixin: PotionMixin) {
        herbs[item] = mixin
    }

    fun addLiquid(item: Item, mixin: PotionMixin) {
        liquids[item] = mixin
    }

    fun getHerb(item: Item): PotionMixin? = herbs[item]

    fun getLiquid(item: Item): PotionMixin? = liquids[item]
}
