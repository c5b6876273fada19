package com.teltavel.rsmc.item.buriable

import com.teltavel.rsmc.item.ItemBones
import com.teltavel.rsmc.item.ItemSeed
import net.minecraft.item.Item

object BurialHandlers {
    /** Bones are buried for Prayer, seeds are planted; other items are not buried. */
    fun getHandler(item: Item): BurialHandler? = when (item) {
        is ItemBones -> BoneBurialHandler
        is ItemSeed -> SeedBurialHandler
        else -> null
    }
}
