/*
 * Builds one list of combination recipes when the object is first initialised and answers lookups
 * against it. Each add helper wraps one recipe in SkillRequirements, appends it, registers an
 * input-to-output value mapping and files a CombinationGuide under a category for the
 * requirement's skill. The init block walks the metal, gem, wood, rune and leather kits to
 * generate recipes, and findMatchingRecipe scans the list in that insertion order.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.CombinationGuide
import com.teltavel.rsmc.util.ItemValueMappers
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import kotlin.math.sqrt

object CombinationRecipeManager {
    /**
     * Filled only by init and the helpers it calls, and insertion order decides which recipe wins
     * a lookup.
     */
    private val recipes: MutableList<CombinationRecipe> = ArrayList()

    private fun addArrowRecipe(kit: MetalItemKit) {
        // Requires the kit's level with two fifths of its experience, e.g. experience 10 gives 4.
        val requirement = SkillData(Skills.FLETCHING, kit.level, kit.experience * 2 / 5)
        val arrowhead = kit.arrowhead.stack
        val arrowShaft = ItemLibrary.item_arrowshaft.stack
        val arrow = kit.arrow.stack
        val output = arrayOf(arrow)

        val recipe = ArrowCombinationRecipe(
            SkillRequirements().require(requirement),
            arrowhead, arrowShaft, output, 16
        )

        recipes.add(recipe)
        // The mapping and guide list a third item that the recipe's two-stack match does not use.
        val inputs = arrayOf(arrowhead, arrowShaft, Items.field_151008_G.stack)
        ItemValueMappers.doRecipeMapping(inputs, output)

        requirement.skillBase.skillGuide.addGuide(
            CombinationGuide(inputs, arrow, requirement.level), "guide.fletching.category.arrows")
    }

    private fun addToolRecipe(
        category: String,
        tool: ItemStack,
        input: ItemStack,
        output: ItemStack,
        craftTime: Long,
        requirement: SkillData,
    ) {

        recipes.add(
            ToolCombinationRecipe(
                SkillRequirements().require(requirement),
                tool,
                input,
                output,
                craftTime
            )
        )

        // Only the consumed input is mapped; the tool is left out of the value mapping but still
        // shown in the guide.
        ItemValueMappers.doRecipeMapping(arrayOf(input), arrayOf(output))
        requirement.skillBase.skillGuide.addGuide(
            CombinationGuide(arrayOf(tool, input), output, requirement.level), category)
    }

    private fun addBasicRecipe(
        category: String,
        active: ItemStack,
        passive: ItemStack,
        output: ItemStack,
        craftTime: Long,
        requirement: SkillData,
    ) {
        recipes.add(
            BasicCombinationRecipe(
                SkillRequirements().require(requirement),
                active,
                passive,
                output,
                craftTime
            )
        )

        val inputs = arrayOf(active, passive)
        ItemValueMappers.doRecipeMapping(inputs, arrayOf(output))

        requirement.skillBase.skillGuide
            .addGuide(CombinationGuide(inputs, output, requirement.level), category)
    }

    init {
        // Added before every generated recipe, so findMatchingRecipe tests it first.
        recipes.add(PotionCombinationRecipe)

        for (metal in ItemLibrary.metalKits) {
            addArrowRecipe(metal)
        }

        // These stacks are created once and passed to every recipe the loops below add.
        val wool = ItemLibrary.item_wool_ball.stack
        val chisel = ItemLibrary.item_chisel.stack
        val runeEssence = ItemLibrary.item_rune_essence.stack
        for (gem in ItemLibrary.gemKits) {
            val category = "guide.crafting.category.${gem.materialName}"
            val gemStack = gem.gem.stack
            addToolRecipe(
                category,
                chisel,
                gem.uncut_gem.stack,
                gemStack,
                20,
                SkillData(Skills.CRAFTING, gem.level, gem.experience)
            )

            // Cuts the finished gem further and needs three levels more than cutting it from
            // uncut.
            addToolRecipe(
                category,
                chisel,
                gemStack,
                gem.gemscale.stack(4),
                20,
                SkillData(Skills.CRAFTING, gem.level + 3, gem.experience)
            )

            addBasicRecipe(
                "guide.magic.category.gems",
                runeEssence,
                gemStack,
                gem.slayer_gem.stack,
                20,
                SkillData(Skills.MAGIC, gem.level, gem.experience)
            )

            // One amulet recipe per metal and gem pair, with level 0 and a fixed 4.0 experience.
            for (metal in ItemLibrary.metalKits) {
                addBasicRecipe(
                    category,
                    wool,
                    ItemLibrary.item_unstrung_amulet.getItem(metal, gem),
                    ItemLibrary.item_amulet.getItem(metal, gem),
                    10,
                    SkillData(Skills.CRAFTING, 0, 4.0)
                )
            }
        }

        val knife = ItemLibrary.item_knife.stack
        val bowstring = ItemLibrary.item_bowstring.stack

        for (wood in ItemLibrary.woodKits) {
            val level = wood.level
            val category = "guide.fletching.category.${wood.materialName}"
            val experience = wood.experience
            addToolRecipe(
                category,
                knife,
                wood.log.stack,
                ItemLibrary.item_arrowshaft.stack((level / 15 + 1) * 4),
                10,
                SkillData(Skills.FLETCHING, level, experience * .5)
            )

            addBasicRecipe(
                category,
                bowstring,
                wood.unstrung_shortbow.stack,
                wood.shortbow.stack,
                30,
                SkillData(Skills.FLETCHING, level, experience * 1.5)
            )

            addBasicRecipe(
                category,
                bowstring,
                wood.unstrung_longbow.stack,
                wood.longbow.stack,
                30,
                SkillData(Skills.FLETCHING, level, experience * 1.5)
            )

            val staff = ItemLibrary.item_staff.getItem(wood)
            for (rune in ItemLibrary.runeKits) {
                // Required level is the Euclidean combination of wood and rune levels.
                val requiredLevel = sqrt(wood.level * wood.level + rune.level * rune.level.toDouble()).toInt()
                addBasicRecipe(
                    "guide.crafting.category.staves",
                    rune.orb.stack,
                    staff,
                    ItemLibrary.item_elemental_staff.getItem(wood, rune),
                    40,
                    SkillData(Skills.CRAFTING, requiredLevel, wood.experience + rune.exp.toDouble() * 5)
                )
            }
        }

        for (leather in ItemLibrary.leatherKits) {
            // Hides are cut with the same knife used for logs, at three levels above the leather
            // kit's base.
            addToolRecipe(
                "guide.crafting.category.${leather.materialName}",
                knife,
                leather.kebbit_hide.stack,
                leather.kebbit_leather.stack,
                20,
                SkillData(Skills.CRAFTING, leather.level + 3, leather.experience * 0.8)
            )
        }
    }

    /**
     * Returns the first recipe in list order that passes canPlayerAccess and then matches, or null
     * when none does.
     */
    fun findMatchingRecipe(
        player: PlayerEntity,
        activeStack: ItemStack,
        passiveStack: ItemStack,
        inv: InventoryManager,
    ): CombinationRecipe? {
        return recipes.firstOrNull {
            // Access is tested first, so matches is not called for a recipe the player cannot use.
            it.canPlayerAccess(activeStack, passiveStack, player) &&
                    it.matches(activeStack, passiveStack, inv)
        }
    }

}
