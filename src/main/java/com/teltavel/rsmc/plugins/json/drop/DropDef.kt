package com.teltavel.rsmc.plugins.json.drop

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.item.ItemStack
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

// A weighted loot entry; without an item it drops nothing.
class DropDef(val item: String?, val min: Int?, val max: Int?, val weight: Float) {
    /**
     * A missing min means 1 and a missing max means min; a max below min is raised to it, so min 3
     * with max 1 gives 3 to 3.
     */
    fun getDrop(): WeightedObject<Drop> {
        val stack = if (item == null) ItemStack.field_190927_a else ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation(item)))
        val min = min ?: 1
        return WeightedObject(weight, Drop(stack, min, (max ?: min).coerceAtLeast(min)))
    }
}
