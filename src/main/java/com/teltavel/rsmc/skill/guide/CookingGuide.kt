package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.recipe.cooking.CookingRecipe
import com.teltavel.rsmc.skill.Skills
import net.minecraft.util.text.TranslationTextComponent

/**
 * A guide entry for a cooking recipe: its first output, with the inputs in the tooltip.
 */
class CookingGuide(recipe: CookingRecipe) : Guide by ExplicitRecipeGuide(
    recipe.requirements.getRequirement(Skills.COOKING)?.level ?: 0,
    recipe.outputs.first().func_200301_q(),
    recipe.outputs.first(),
    recipe.inputs,
    recipe.inputs.size,
    1,
    TranslationTextComponent("guide.cooking.notification", recipe.outputs.first().func_200301_q()),
    TranslationTextComponent("guide.cooking.description", recipe.outputs.first().func_200301_q())
)
