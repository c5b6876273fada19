/*
 * Builds an ItemStack from a registry id and optional count in plugin JSON; no count means one
 * item.
 */
package com.teltavel.rsmc.plugins.json.common

import net.minecraft.item.ItemStack
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

class ItemStackDef(val item: String, val count: Int?) {
    fun getItemStack(): ItemStack = ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation(item)), count ?: 1)
}
