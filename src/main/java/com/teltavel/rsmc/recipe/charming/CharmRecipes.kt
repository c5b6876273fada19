/*
 * Builds one charm recipe for every pairing of gem kit and metal kit when the object is first
 * used, and registers a Magic skill guide entry for each one. Later lookups scan these recipes in
 * the order they were built.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ExplicitRecipeGuide
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent
import kotlin.math.pow
import kotlin.math.sqrt

object CharmRecipes
{
    // Filled only by the init block. The gem kit is the outer loop, so recipes are stored grouped
    // by gem.
    private val recipes = mutableListOf<CharmRecipe>()

    init
    {
        // Creates all the possible charm recipes based on kit level
        for (gemKit in ItemLibrary.gemKits)
        {
            for (metalKit in ItemLibrary.metalKits)
            {
                // The level is the hypotenuse of the two kit levels, truncated toward zero. For
                // example, levels 3 and 4 give 5, and levels 5 and 5 give sqrt(50), about 7.07, so
                // 7.
                val level = sqrt(gemKit.level.toDouble().pow(2) + metalKit.level.toDouble().pow(2)).toInt()
                val xp = gemKit.experience + metalKit.experience

                addRecipe(level, xp, metalKit, gemKit)
            }
        }
    }

    private fun addRecipe(level: Int, exp: Double, metalKit: MetalItemKit, gemKit: GemItemKit)
    {
        val req = SkillRequirements().require(Skills.MAGIC, level, exp)
        // Each recipe costs 4 of the gem's runes plus 8 cosmic runes.
        val recipe = CharmRecipe(req, gemKit, metalKit, gemKit.rune.stack(4), ItemLibrary.kit_cosmic.rune.stack(8))

        recipes.add(recipe)

        val metalName = TranslationTextComponent("material.rsmc.metal.${metalKit.materialName}")
        val gemName = TranslationTextComponent("material.rsmc.gem.${gemKit.materialName}")
        val ring = ItemLibrary.item_ring.getItem(metalKit, gemKit)

        val guide = ExplicitRecipeGuide(
            level,
            TranslationTextComponent("guide.magic.charms.title", metalName, gemName),
            ring,
            arrayOf(ItemLibrary.kit_cosmic.rune.stack(8), gemKit.rune.stack(4)),
            2, 1,
            TranslationTextComponent("guide.magic.charms.notification", metalName, gemName),
            TranslationTextComponent("guide.magic.charms.description", metalName, gemName))

        // Each recipe gets its own guide entry under the charms category, at the same level as the
        // recipe.
        Skills.MAGIC.skillGuide.addGuide(guide, "guide.magic.category.charms")
    }

    /**
     * Returns the first recipe the player can access that matches the given items
     */
    fun findMatchingRecipe(player: PlayerEntity, rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack): CharmRecipe?
    {
        // Access is checked before item matching. It returns null when nothing fits, including
        // when the player can access no recipe.
        return recipes.firstOrNull { it.canAccess(player) && it.matches(rune1, rune2, jewelry) }
    }
}
