/*
 * Holds one charming-table session: jewelry in slot 0, primary and secondary runes in slots 1 and
 * 2, and a preview output in slot 3, plus progress, the chosen charm and the matched recipe.
 * updateRecipe refreshes the charm and the recipe, rewrites slot 3, and resets progress whenever
 * either one changed. onRecipeComplete lets the recipe consume the inputs and then calls
 * updateRecipe. write and read persist the inventory, the progress and the charm by name, but not
 * the recipe.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.magic.charm.CharmBase
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.recipe.charming.CharmRecipe
import com.teltavel.rsmc.recipe.charming.CharmRecipes
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.Inventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

internal class CharmingTableData{
    val inventory: IInventory = Inventory(4)
    var progress = 0
    var selectedCharm: CharmBase? = null
    var currentRecipe: CharmRecipe? = null

    fun write(nbt: CompoundNBT){
        inventory.write(nbt)
        nbt.putInt("progress", progress)
        selectedCharm?.let {
            nbt.putString("charm", it.name)
        }
    }

    fun read(nbt: CompoundNBT){
        inventory.read(nbt)
        progress = nbt.getInt("progress")
        val charm = nbt.getString("charm")
        selectedCharm = Charms.getCharmByName(charm)
    }

    fun resetProgress(){
        progress = 0
    }

    fun onRecipeComplete(player: PlayerEntity){
        val jewelry = inventory.getStackInSlot(0)
        val primaryRune = inventory.getStackInSlot(1)
        val secondaryRune = inventory.getStackInSlot(2)

        currentRecipe?.onRecipeCompleted(player, primaryRune, secondaryRune, jewelry)

        // The recipe works on the stacks in place, so any stack it used up is replaced with
        // ItemStack.EMPTY in its slot.
        if(jewelry.isEmpty)
            inventory.setInventorySlotContents(0, ItemStack.EMPTY)

        if(primaryRune.isEmpty)
            inventory.setInventorySlotContents(1, ItemStack.EMPTY)

        if(secondaryRune.isEmpty)
            inventory.setInventorySlotContents(2, ItemStack.EMPTY)

        // Passing the current charm makes sameCharm return true, so only the recipe is matched
        // again against what is left.
        updateRecipe(player, selectedCharm)
    }


    /**
     * Returns whether charm is the same instance as selectedCharm, and stores it as the new
     * selection when it is not.
     */
    private fun sameCharm(charm: CharmBase?): Boolean {
        val oldCharm = selectedCharm

        if (oldCharm === charm)
            return true

        selectedCharm = charm
        return false
    }

    private fun sameRecipe(player: PlayerEntity): Boolean {
        val oldRecipe = currentRecipe
        val jewelry = inventory.getStackInSlot(0)
        val primaryRune = inventory.getStackInSlot(1)
        val secondaryRune = inventory.getStackInSlot(2)

        val newRecipe = CharmRecipes.findMatchingRecipe(player, primaryRune, secondaryRune, jewelry)
        if(oldRecipe === newRecipe)
            return true
        currentRecipe = newRecipe
        return false
    }

    fun updateRecipe(player: PlayerEntity, charm: CharmBase?) {
        // Because && short-circuits, sameRecipe and its lookup run only when the charm is
        // unchanged; a changed charm keeps the previous currentRecipe for this call.
        if(sameCharm(charm) && sameRecipe(player)) {
            return
        }
        resetProgress()
        currentRecipe?.let { recipe ->
            charm?.let {
                val stack = inventory.getStackInSlot(0)
                val result = recipe.getOutput(stack, charm)
                inventory.setInventorySlotContents(3, result)
            } ?: run {
                inventory.setInventorySlotContents(3, ItemStack.EMPTY)
            }
        } ?: run {
            inventory.setInventorySlotContents(3, ItemStack.EMPTY)
        }
    }
}
