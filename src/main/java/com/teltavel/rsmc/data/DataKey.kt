package com.teltavel.rsmc.data

import net.minecraft.nbt.CompoundNBT

/**
 * Where the RSMCData of something is loaded from and saved to.
 */
interface DataKey {
    fun loadData(): RSMCData
    fun saveData(nbt: CompoundNBT)
}
