package com.teltavel.rsmc.item

import net.minecraft.item.Item
import net.minecraft.item.ItemStack

/** A tool used in crafting grids (such as the chisel): each use costs durability, and it breaks when worn out. */
class ItemCraftingTool(properties: Properties) : Item(properties), SpecialContainerItem {
    override fun useContainerItem(stack: ItemStack) {
        stack.func_196085_b(stack.func_77952_i() + 1)
        if (stack.func_77952_i() >= stack.func_77958_k()) stack.shrink(1)
    }
}
