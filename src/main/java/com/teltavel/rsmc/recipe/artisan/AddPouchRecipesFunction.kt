/*
 * A callable that writes the ingredient's stack into the shared map under 'c', then registers a
 * shaped pouch recipe from rows. Each call overwrites that entry in the same map, so the map ends
 * up holding only the last ingredient.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.skill.SkillData
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.IItemProvider
import java.util.HashMap

private class AddPouchRecipesFunction(private val map: HashMap<Char, ItemStack>, private val rows: Array<String>, private val data: SkillData) : (Item, IItemProvider) -> Unit {
    override fun invoke(out: Item, ingredient: IItemProvider) {
        map['c'] = ingredient.stack
        ArtisanRecipeManager.addShapedRecipe("guide.crafting.category.pouches", rows, map, out.stack, data)
    }
}
