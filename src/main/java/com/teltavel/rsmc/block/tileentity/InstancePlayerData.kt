package com.teltavel.rsmc.block.tileentity

import net.minecraft.inventory.IInventory
import net.minecraft.nbt.CompoundNBT

/**
 * The inventory and progress one player keeps in a shared table
 */
interface InstancePlayerData {
    val inventory: IInventory
    var progress: Int

    fun write(nbt: CompoundNBT)
    fun read(nbt: CompoundNBT)
}
