package com.teltavel.rsmc.droptable

import net.minecraft.item.ItemStack
import java.util.Random

// One loot entry: an item with a count between min and max (an empty stack drops nothing).
class Drop(private val stack: ItemStack, private val min: Int, private val max: Int) {
    fun getItems(rng: Random): List<ItemStack> {
        if (stack.func_190926_b()) return emptyList()
        var count = min + rng.nextInt(max - min + 1)
        val ret = mutableListOf<ItemStack>()
        while (count > 0) {
            val part = stack.func_77946_l()
            part.func_190920_e(count.coerceAtMost(stack.func_77976_d()))
            count -= part.func_190916_E()
            ret += part
        }
        return ret
    }
}
