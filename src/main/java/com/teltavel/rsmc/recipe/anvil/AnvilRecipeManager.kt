/*
 * Builds the anvil recipe list and a table of hit counts per item, both filled once by the
 * object's init block. Init sets the hit counts, then for each metal kit adds twenty shaped
 * smithing recipes and a trimming recipe, adds trimming recipes for gem and leather kits, appends
 * one untrimming recipe, and hands the list to ItemValueMappers. calculateHits turns an input's
 * items into a hit total, and findMatchingRecipe scans the list in insertion order. Recipes added
 * later through addShapelessRecipe go to the end, so they are tried only after every recipe added
 * in init.
 */
package com.teltavel.rsmc.recipe.anvil

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.util.ItemValueMappers

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.Items

object AnvilRecipeManager {
    /**
     * Items with no entry count as zero hits in getItemHitAmount.
     */
    private val hitCounters = HashMap<Item, Int>()
    /**
     * Order matters: findMatchingRecipe returns the first entry that matches.
     */
    private val recipes = ArrayList<IAnvilRecipe>()

    init {
        // This is the same item that the shaped patterns below map to 's'.
        setItemHitNumber(Items.field_151055_y, 1)

        setItemHitNumber(ItemLibrary.item_arrowshaft, 1)

        setItemHitNumber(ItemLibrary.kit_bronze.bar, 1)
        setItemHitNumber(ItemLibrary.kit_iron.bar, 2)
        setItemHitNumber(ItemLibrary.kit_silver.bar, 3)
        setItemHitNumber(ItemLibrary.kit_steel.bar, 4)
        setItemHitNumber(ItemLibrary.kit_black.bar, 5)
        setItemHitNumber(ItemLibrary.kit_gold.bar, 6)
        setItemHitNumber(ItemLibrary.kit_mithril.bar, 7)
        setItemHitNumber(ItemLibrary.kit_adamant.bar, 8)
        setItemHitNumber(ItemLibrary.kit_rune.bar, 9)
        setItemHitNumber(ItemLibrary.kit_dragon.bar, 10)

        setItemHitNumber(ItemLibrary.kit_bronze.links, 1)
        setItemHitNumber(ItemLibrary.kit_iron.links, 1)
        setItemHitNumber(ItemLibrary.kit_silver.links, 2)
        setItemHitNumber(ItemLibrary.kit_steel.links, 2)
        setItemHitNumber(ItemLibrary.kit_black.links, 3)
        setItemHitNumber(ItemLibrary.kit_gold.links, 3)
        setItemHitNumber(ItemLibrary.kit_mithril.links, 4)
        setItemHitNumber(ItemLibrary.kit_adamant.links, 4)
        setItemHitNumber(ItemLibrary.kit_rune.links, 5)
        setItemHitNumber(ItemLibrary.kit_dragon.links, 5)

        setItemHitNumber(ItemLibrary.kit_bronze.arrowhead, 1)
        setItemHitNumber(ItemLibrary.kit_iron.arrowhead, 2)
        setItemHitNumber(ItemLibrary.kit_silver.arrowhead, 3)
        setItemHitNumber(ItemLibrary.kit_steel.arrowhead, 4)
        setItemHitNumber(ItemLibrary.kit_black.arrowhead, 5)
        setItemHitNumber(ItemLibrary.kit_gold.arrowhead, 6)
        setItemHitNumber(ItemLibrary.kit_mithril.arrowhead, 7)
        setItemHitNumber(ItemLibrary.kit_adamant.arrowhead, 8)
        setItemHitNumber(ItemLibrary.kit_rune.arrowhead, 9)
        setItemHitNumber(ItemLibrary.kit_dragon.arrowhead, 10)

        for (kit in ItemLibrary.metalKits) {
            val level = kit.level
            // Base experience is doubled, then scaled per recipe; with kit experience 10, exp is
            // 20, so a chestplate gives 20 * 8 = 160.
            val exp = kit.experience * 2

            val categoryName = "guide.smithing.category.${kit.materialName}"
            val bar = ItemStack(kit.bar)

            val map = mapOf(
                    'i' to bar,
                    's' to ItemStack(Items.field_151055_y),
                    'l' to ItemStack(kit.links)
            )

            // Level offsets rise from +0 to +19 across the list, and platelegs and plateskirt
            // share +17. The map is shared, so every pattern may use only 'i', 's', 'l' or spaces.
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 0, exp), arrayOf("i", "s", "s"), ItemStack(kit.spade), map)
            // A single bar yields four arrowheads.
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 1, exp), arrayOf("i"), ItemStack(kit.arrowhead, 4), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 2, exp * 2), arrayOf("ii", " s", " s"), ItemStack(kit.hoe), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 3, exp * 2), arrayOf("i", "i", "s"), ItemStack(kit.sword), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 4, exp * 2), arrayOf(" i", "i ", "s "), ItemStack(kit.scimitar), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 5, exp * 2), arrayOf("i i"), ItemStack(kit.gauntlets), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 6, exp * 3), arrayOf("i", "i", "i"), ItemStack(kit.nails, 45), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 7, exp * 3), arrayOf("iii", " s ", " s "), ItemStack(kit.pickaxe), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 8, exp * 3), arrayOf("ii", "is", " s"), ItemStack(kit.hatchet), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 9, exp * 3), arrayOf(" i ", "isi", " s "), ItemStack(kit.hammer), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 10, exp * 4), arrayOf("i i", "i i"), ItemStack(kit.boots), map)
            // Four bars make four links, which the chainmail pattern below consumes as 'l'.
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 11, exp * 2), arrayOf("ii", "ii"), ItemStack(kit.links, 4), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 12, exp * 5), arrayOf("iii", "i i"), ItemStack(kit.helmet), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 14, exp * 5), arrayOf("ii", "ii", "i "), ItemStack(kit.shield), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 15, exp * 6), arrayOf("iii", "iii"), ItemStack(kit.full_helmet), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 16, exp * 6), arrayOf("ii", "ii", "ii"), ItemStack(kit.platecape), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 17, exp * 7), arrayOf("iii", "i i", "i i"), ItemStack(kit.platelegs), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 17, exp * 7), arrayOf(" i ", "iii", "iii"), ItemStack(kit.plateskirt), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 18, exp * 4), arrayOf("l l", "lll", "lll"), ItemStack(kit.chainmail), map)
            addShapedRecipe(categoryName, SkillData(Skills.SMITHING, level + 19, exp * 8), arrayOf("i i", "iii", "iii"), ItemStack(kit.chestplate), map)

            // Trimming is gated on Crafting at the kit's level, not Smithing, and gets no guide
            // entry.
            addTrimRecipe(kit.bar, kit.color, kit.level)
        }

        for (kit in ItemLibrary.gemKits) {
            addTrimRecipe(kit.gem, kit.color, kit.level)
        }

        for (kit in ItemLibrary.leatherKits) {
            addTrimRecipe(kit.kebbit_leather, kit.color, kit.level)
        }

        // This is added after all trimming recipes, so a trimming recipe that matches the same
        // inventory is found first.
        recipes.add(AnvilRecipeUntrimming())

        // The lambda returns the list itself rather than a snapshot, so each call sees whatever
        // recipes exist at that moment.
        ItemValueMappers.addMapper { recipes }
    }

    fun setItemHitNumber(item: Item, hits: Int) {
        // put overwrites an existing entry, so the last call for an item wins.
        hitCounters.put(item, hits)
    }

    fun getItemHitAmount(item: Item): Int {
        return hitCounters[item] ?: 0
    }

    /**
     * Sums the hit counts of all input items and raises the total to at least 1. An iron bar plus
     * two entries of the 's' item gives 2 + 1 + 1 = 4, while an empty array or all unmapped items
     * gives 1.
     */
    fun calculateHits(input: Array<ItemStack>): Int {
        return input
                .map { it.func_77973_b() }
                .sumBy { getItemHitAmount(it) }
                .coerceAtLeast(1)
    }

    /**
     * Same rule as the array overload, for any Iterable.
     */
    fun calculateHits(input: Iterable<ItemStack>): Int {
        return input
                .map { it.func_77973_b() }
                .sumBy { getItemHitAmount(it) }
                .coerceAtLeast(1)
    }

    private fun addTrimRecipe(trimItem: Item, color: Int, level: Int) {
        recipes.add(AnvilRecipeTrimming(trimItem, color, SkillRequirements().require(Skills.CRAFTING, level, 0.0)))
    }

    private fun addShapedRecipe(categoryName: String?, requirement: SkillData, shape: Array<String>, output: ItemStack, map: Map<Char, ItemStack>) {
        // Width comes from the first row, so every row must be that long for the cell count w * h
        // to line up with the joined string.
        val w = shape[0].length
        val h = shape.size

        // Rows are flattened row by row; ["ii", " s", " s"] becomes "ii s s", with w = 2, h = 3
        // and six cells.
        val str = shape.joinToString("") { it }

        val recipe = AnvilShapedRecipe (
                SkillRequirements().require(requirement),
                w,
                h,
                Array(w * h) { i ->
                    val c = str[i]
                    // A space becomes an empty stack, and any other character missing from the map
                    // throws IllegalArgumentException.
                    if (c == ' ') ItemStack.field_190927_a
                    else map[c] ?: throw IllegalArgumentException("no ItemStack mapping for $c")
                },
                arrayOf(output)
        )
        recipes.add(recipe)
        // A null category registers the recipe without a guide entry; every call in init passes a
        // category.
        if (categoryName != null) {
            requirement.skillBase
                    .skillGuide.addGuide(RecipeGuide(recipe, "guide.recipe.anvil.shaped", requirement.level, output), categoryName)
        }
    }


     /**
      * Unlike shaped recipes, this always adds a guide entry, and output.first() throws if the
      * output array is empty.
      */
     fun addShapelessRecipe(category: String, input: Array<ItemStack>, output: Array<ItemStack>, requirement: SkillData) {
         val recipe = AnvilShapelessRecipe(SkillRequirements().require(requirement), input, output)
         recipes.add(recipe)
         requirement.skillBase
                 .skillGuide.addGuide(RecipeGuide(recipe, "guide.recipe.anvil.shapeless", requirement.level, output.first()), category)
     }

    fun findMatchingRecipe(player: PlayerEntity, inv: IInventory): IAnvilRecipe? {
        // The access check runs before matches, and the scan stops at the first hit; null means no
        // recipe fits for this player.
        return recipes.find { it.canPlayerAccess(player) && it.matches(inv) }
    }
}
