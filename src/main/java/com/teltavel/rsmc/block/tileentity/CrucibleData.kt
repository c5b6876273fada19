/*
 * Holds one player's crucible state: three input slots, a potion preview slot and a progress
 * counter, persisted by write and read. updateRecipe builds the potion from the liquid, herb and
 * ingredient only if the player meets every requirement those inputs carry; otherwise the preview
 * is empty. Progress is reset whenever the preview changes. On completion, onComplete applies each
 * input's requirements to the player, and consumeItems takes one of each input.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.item.herb
import com.teltavel.rsmc.item.ingredient
import com.teltavel.rsmc.item.liquid
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

/**
 * One player's ingredient (slot 0), herb (1), liquid (2) and potion preview (3) at the crucible
 */
internal class CrucibleData : InstancePlayerData {
    override val inventory: IInventory = Inventory(4)
    override var progress: Int = 0

    override fun write(nbt: CompoundNBT) {
        inventory.write(nbt)
        nbt.putInt("progress", progress)
    }

    override fun read(nbt: CompoundNBT) {
        inventory.read(nbt)
        progress = nbt.getInt("progress")
    }

    /**
     * Rebuilt from the current slots on every read. An input whose extension gives null adds
     * nothing; with no entries, all() in updateRecipe is true.
     */
    private val requirements: List<SkillRequirements>
        get() = listOfNotNull(
            inventory.getStackInSlot(0).ingredient?.requirements,
            inventory.getStackInSlot(1).herb?.requirements,
            inventory.getStackInSlot(2).liquid?.requirements
        )

    fun consumeItems() {
        // Only the three input slots are touched; the preview in slot 3 is not consumed here.
        for (i in 0 until 3) {
            val stack = inventory.getStackInSlot(i)
            stack.count--
            if (stack.isEmpty)
                inventory.setInventorySlotContents(i, ItemStack.EMPTY)
        }
    }

    fun resetProgress() {
        progress = 0
    }

    fun onComplete(player: PlayerEntity) {
        // Applies the same requirements that updateRecipe checked with canAccess.
        requirements.forEach { it.applyAll(player) }
    }

    /**
     * Builds a fresh preview every time: the finished brew hands the preview stack itself to the player
     */
    fun updateRecipe(player: PlayerEntity) {
        val potion = if (requirements.all { it.canAccess(player) })
            ItemLibrary.item_potion_3.makePotion(inventory.getStackInSlot(2), inventory.getStackInSlot(1), inventory.getStackInSlot(0))
        else ItemStack.EMPTY

        val old = inventory.getStackInSlot(3)
        // Progress is reset unless the old and the new preview pass both checks.
        if (!old.func_77969_a(potion) || !ItemStack.func_77970_a(old, potion))
            resetProgress()
        inventory.setInventorySlotContents(3, potion)
    }
}
