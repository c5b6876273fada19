package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

data class PrefabResult(val prefab: Prefab, val data: CompoundNBT, val craftTime: Int) {
    /**
     * A fresh prefab item on every read, since handing it out empties the stack
     */
    val stack: ItemStack
        get() = ItemStack(ItemLibrary.item_construction_prefab).also { it.func_77982_d(Prefabs.getTag(this)) }
}
