/*
 * Finds which prefab a carpenter inventory makes by asking each registered prefab in list order
 * and taking the first non-null result. It also writes a result's prefab id into the item tag
 * under KEY_PREFAB, and reads it back to find the prefab.
 */
package com.teltavel.rsmc.skill.construction

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.nbt.CompoundNBT

object Prefabs {
    private const val KEY_PREFAB = "prefab"

    private val prefabs = listOf<Prefab>(RoomPrefab)

    fun findMatchingPrefab(inventory: IInventory, player: PlayerEntity): PrefabResult? {
        // The sequence is lazy, so once one prefab matches, the prefabs after it never have
        // getResult called.
        return prefabs.asSequence().mapNotNull { it.getResult(inventory, player) }.firstOrNull()
    }

    fun getPrefab(tag: CompoundNBT): Prefab? {
        // An id that matches no registered prefab gives null.
        val id = tag.func_74779_i(KEY_PREFAB)
        return prefabs.firstOrNull { it.id == id }
    }

    /**
     * The item tag of a result: its data plus the prefab's id
     */
    fun getTag(result: PrefabResult): CompoundNBT {
        val tag = result.data.func_74737_b()
        // This is the key getPrefab reads, so the id written here leads back to the same prefab.
        tag.func_74778_a(KEY_PREFAB, result.prefab.id)
        return tag
    }
}
