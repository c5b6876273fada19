package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.skill.SkillData
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.IItemProvider
import java.util.HashMap

private class AddPouchRecipesFunction(private val map: HashMap<Char, ItemStack>, private val rows: Array<String>, private val data: SkillData) : (Item, IItemProvider) -> Unit {
    override fun invoke(out: Item, ingredient: IItemProvider) {
        map['c'] = ingredient.getStack()
        ArtisanRecipeManager.addShapedRecipe("guide.crafting.category.pouches", rows, map, out.getStack(), data)
    }
}
