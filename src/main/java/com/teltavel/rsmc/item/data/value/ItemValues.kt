package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.item.data.readItemTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.ItemValueMappers
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.IItemProvider

/**
 * The value (in coins) of every item: base values from the table item_values.json, values the kits
 * derive from them, then values of recipe outputs from their inputs. Items with a ValueProvider value
 * each stack themselves.
 */
object ItemValues {
    /**
     * Consulted only for stacks without their own itemValue tag, before the item table.
     */
    private val providers = HashMap<Item, ValueProvider>()
    private val values = HashMap<Item, Int>()

    /**
     * Returns the live table itself, not a copy.
     */
    val itemValues: Map<Item, Int>
        get() = values

    fun setValueProvider(item: Item, provider: ValueProvider) {
        providers[item] = provider
    }

    /**
     * Items missing from the table are worth 0.
     */
    fun getItemValue(item: IItemProvider): Int = values[item.func_199767_j()] ?: 0

    fun setItemValue(item: IItemProvider, value: Int) {
        values[item.func_199767_j()] = value
    }

    /** The stack's own value (NBT "itemValue"), else its provider's, else its item's. */
    fun getStackValue(stack: ItemStack): Int {
        val tag = stack.func_77978_p()
        if (tag != null && tag.func_74764_b("itemValue")) return tag.func_74762_e("itemValue")
        return providers[stack.func_77973_b()]?.getValue(stack) ?: getItemValue(stack.func_77973_b())
    }

    fun load() {
        // Clears first, so a reload drops values removed from the file. The order matters: kits
        // read table values, and recipe values read both.
        values.clear()
        readItemTable("item_values").forEach { (item, value) -> values[item] = value.toInt() }
        with(ItemLibrary) {
            // Each kit derives from values already set. For example, a metal storage block becomes
            // nine bars' worth.
            listOf(oreKits, metalKits, gemKits, runeKits, woodKits, cropKits, herbKits, berryKits, fruitKits, leatherKits, fishKits)
                .forEach { kits -> kits.forEach { it.mapValues() } }
        }
        ItemValueMappers.mapValues()
    }

    /** Takes the server's table (on the client). */
    fun load(values: Map<Item, Int>) {
        // Replaces the table rather than merging it, so the client ends up with exactly the
        // server's values.
        this.values.clear()
        this.values.putAll(values)
    }
}
