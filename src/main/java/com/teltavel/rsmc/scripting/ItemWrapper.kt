/*
 * Exposes an item stack's id, name, count and NBT to scripts, reading the stack on each access.
 */
package com.teltavel.rsmc.scripting

import net.minecraft.item.ItemStack

// Script view of an item stack.
class ItemWrapper(val stack: ItemStack) {
    val id: String get() = stack.func_77973_b().registryName.toString()
    val name: String get() = stack.func_200301_q().func_150254_d()
    /**
     * Setting count changes the wrapped stack itself.
     */
    var count: Int
        get() = stack.func_190916_E()
        set(value) = stack.func_190920_e(value)
    val isEmpty: Boolean get() = stack.func_190926_b()
    val data: NBTWrapper get() = NBTWrapper(stack.func_196082_o())

    companion object {
        // Each access creates a new wrapper around the shared empty stack.
        val EMPTY: ItemWrapper get() = ItemWrapper(ItemStack.field_190927_a)
    }
}
