/*
 * Builds each creative tab with the label key "rsmc." plus its name. The icon is held as a lambda
 * and called only inside createIcon, so creating these tabs does not reach into ItemLibrary, whose
 * items are built with these tabs.
 */
package com.teltavel.rsmc.library.itemgroup

import com.teltavel.rsmc.library.item.ItemLibrary

import net.minecraft.item.Item
import net.minecraft.item.ItemGroup
import net.minecraft.item.ItemStack

/**
 * The mod's creative tabs. Their icons are only asked for once ItemLibrary is built.
 */
object ItemGroups {
    val smithing: ItemGroup = group("smithing") { ItemLibrary.kit_bronze.bar }
    val farming: ItemGroup = group("farming") { ItemLibrary.kit_redberry.seed }
    val crafting: ItemGroup = group("crafting") { ItemLibrary.kit_sapphire.gem }
    val magic: ItemGroup = group("magic") { ItemLibrary.item_elemental_staff }
    val herblore: ItemGroup = group("herblore") { ItemLibrary.item_potion_4 }
    val runecrafting: ItemGroup = group("runecrafting") { ItemLibrary.kit_cosmic.rune }
    val fletching: ItemGroup = group("fletching") { ItemLibrary.kit_wood_common.shortbow }

    /**
     * Each createIcon call runs the lambda again and wraps whatever item it returns in a new
     * one-item stack.
     */
    private fun group(name: String, icon: () -> Item): ItemGroup = object : ItemGroup("rsmc.$name") {
        override fun createIcon() = ItemStack(icon())
    }
}
