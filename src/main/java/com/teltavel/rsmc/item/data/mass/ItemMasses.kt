package com.teltavel.rsmc.item.data.mass

import com.teltavel.rsmc.item.data.readItemTable
import net.minecraft.item.Item
import net.minecraft.item.ItemStack

/**
 * The mass (kg per item) of every item: from its MassProvider, else from the table item_masses.json.
 */
object ItemMasses {
    private val providers = HashMap<Item, MassProvider>()
    private val masses by lazy { readItemTable("item_masses") }

    fun setMass(item: Item, provider: MassProvider) {
        providers[item] = provider
    }

    fun getMass(stack: ItemStack): Double =
        providers[stack.func_77973_b()]?.getMass(stack) ?: masses[stack.func_77973_b()] ?: 0.0
}
