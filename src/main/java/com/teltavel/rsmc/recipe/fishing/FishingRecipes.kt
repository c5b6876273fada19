/*
 * Builds one list of fishing recipes when the object is first used, from each fish kit in
 * ItemLibrary plus one fixed seaweed recipe. Every recipe goes through addBiomeRecipe, which pairs
 * a biome predicate with a guide-text key, stores the recipe and adds a matching entry to the
 * fishing skill guide. Callers then get candidates from findMatchingRecipes, which filters that
 * list by world, position and tool.
 */
package com.teltavel.rsmc.recipe.fishing

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.FishingGuide
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraft.world.biome.Biome

object FishingRecipes {

    private val recipes = mutableListOf<FishingRecipe>()

    init {
        for (fish in ItemLibrary.fishKits) {
            // The pair's first value is the location translation key, and its second is the biome
            // array that the predicate tests.
            val biomes = fish.getBiomesList().second
            val type = if (fish.invertBiomeCheck) {
                notInBiomeList(biomes)
            } else {
                inBiomeList(biomes)
            }
            // Every fish kit gets a catch chance of 0.5. The guide key and the biome predicate
            // come from the pair chosen above.
            addBiomeRecipe(
                fish.tool,
                fish.source,
                fish.getBiomesList().first,
                fish.level,
                fish.experience,
                fish.raw.stack,
                type.first,
                0.5,
                type.second)
        }

        // Seaweed from the big net needs level 0, gives 1.0 experience and has a catch chance of
        // 1.0.
        val oceans = ItemLibrary.oceans
        val type = inBiomeList(oceans.second)
        addBiomeRecipe(
            ItemLibrary.item_fishing_big_net,
            Blocks.WATER,
            oceans.first,
            0,
            1.0,
            ItemLibrary.item_seaweed.stack,
            type.first,
            1.0,
            type.second)
    }

    fun inBiomeList(biomes: Array<Biome>): Pair<String, (Biome) -> Boolean> {
        return Pair("guide.fishing.available", { biome: Biome -> biome in biomes })
    }

    fun notInBiomeList(biomes: Array<Biome>): Pair<String, (Biome) -> Boolean> {
        return Pair("guide.fishing.not_available", { biome: Biome -> biome !in biomes })
    }

    fun findMatchingRecipes(world: World, pos: BlockPos, tool: ItemStack): List<FishingRecipe> {
        // Results keep registration order, and the list is empty when nothing matches.
        return recipes.filter { it.matches(world, pos, tool) }
    }

    private fun addBiomeRecipe(
        item: Item,
        source: Block,
        location: String,
        level: Int,
        exp: Double,
        result: ItemStack,
        type: String,
        catchChance: Double,
        biomeChecker: (biome: Biome) -> Boolean

    ) {
        val recipe = FishingRecipeBiome(
            item,
            source,
            SkillRequirements().require(Skills.FISHING, level, exp),
            arrayOf(result),
            catchChance,
            biomeChecker,
        )
        recipes.add(recipe)

        // The location key becomes the argument of the available or not-available key, which forms
        // one guide line.
        addGuide(item, result, level, TranslationTextComponent(type, TranslationTextComponent(location)), source)
    }

    private fun addGuide(item: Item, catch: ItemStack, level: Int, location: ITextComponent, source: Block) {
        val skillGuide = FishingGuide(item, catch, level, location, TranslationTextComponent(source.translationKey))
        Skills.FISHING.skillGuide.addGuide(skillGuide, "guide.fishing.category.catches")
    }
}
