/*
 * Holds one carpenter session: a 52-slot inventory, a progress counter and the prefab result
 * matched from that inventory. updateRecipe matches again through Prefabs and resets progress only
 * when a previous result existed. write and read persist the inventory and progress but not the
 * result.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.skill.construction.PrefabResult
import com.teltavel.rsmc.skill.construction.Prefabs
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.nbt.CompoundNBT

internal class CarpenterData {
    val inventory: IInventory = Inventory(52)
    var progress: Int = 0

    var currentResult: PrefabResult? = null

    fun write(nbt: CompoundNBT) {
        inventory.write(nbt)
        nbt.putInt("progress", progress)
    }

    fun read(nbt: CompoundNBT) {
        inventory.read(nbt)
        progress = nbt.getInt("progress")
    }

    fun resetProgress(){
        progress = 0
    }

    /**
     * Divides progress by the result's craftTime, so 30 of 120 gives 0.25. A missing result or a
     * craftTime of zero or less gives 0.0.
     */
    fun getProgressPercent(player: PlayerEntity): Double {
        return currentResult?.let {
            val craftTime = it.craftTime
            if(craftTime > 0){
                progress.toDouble() / craftTime
            } else{
                0.0
            }
        } ?: 0.0
    }

    fun updateRecipe(player: PlayerEntity) {
        val oldRecipe = currentResult
        val newRecipe = Prefabs.findMatchingPrefab(inventory, player)
        // Compares with ==, so an equal result counts as unchanged and keeps the current progress.
        if(oldRecipe == newRecipe)
            return

        if(oldRecipe != null) // else the progress was read back with the inputs, and is the found recipe's
            resetProgress()
        currentResult = newRecipe
    }
}
