package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent

/**
 * A guide entry for a crafting recipe: the tooltip shows the recipe's input grid.
 * titleKey names the kind of recipe; its ".notification" and ".description" keys take the output's name.
 */
class RecipeGuide(recipe: RSMCRecipe, titleKey: String, level: Int, output: ItemStack) : Guide by ExplicitRecipeGuide(
    level,
    output.func_200301_q(),
    output,
    recipe.input,
    recipe.width,
    recipe.height,
    TranslationTextComponent("$titleKey.notification", output.func_200301_q()),
    TranslationTextComponent("$titleKey.description", output.func_200301_q())
)
