/*
 * Holds the registered world recipes and offers each block interaction to them in registration
 * order until one accepts it.
 */
package com.teltavel.rsmc.recipe.world

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

object WorldRecipes {

    private val recipes = ArrayList<WorldRecipe>()

    private fun addRecipe(recipe: WorldRecipe) {
        recipes.add(recipe)
    }

    /**
     * Stops at the first recipe whose apply returns true, so earlier recipes take priority. With
     * no match, or an empty list, the result is false.
     */
    fun tryApply(world: World, pos: BlockPos, stack: ItemStack, player: PlayerEntity): Boolean {
        for (recipe in recipes) {
            if (recipe.apply(world, pos, stack, player)) {
                return true
            }
        }
        return false
    }

    /**
     * Registers the item_sand_bucket recipe first, using a SkillRequirements with no require
     * calls, then one RuneAltarRecipe for each entry in ItemLibrary.runeKits.
     */
    init {

        val requirements = SkillRequirements()
        val stacks = arrayOf(Items.field_151133_ar.stack)

        addRecipe(SimpleWorldRecipe(requirements, Blocks.field_150354_m, Items.field_151133_ar, stacks) {
            arrayOf(ItemLibrary.item_sand_bucket.stack)
        })

        ItemLibrary.runeKits.forEach {
            addRecipe(RuneAltarRecipe(it))
        }
    }

}
