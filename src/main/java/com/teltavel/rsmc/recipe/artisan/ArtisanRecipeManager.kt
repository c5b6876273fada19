/*
 * Builds one ordered list of artisan recipes the first time the object is used: shaped grids,
 * shapeless conversions and skill cape trims, each gated by a skill level and granting experience.
 * Each add helper builds a recipe from its arguments, appends it to the shared list and adds a
 * guide entry under a category in that skill's guide. As a result, list order is the order of the
 * calls in init. findMatchingRecipe scans the list and returns the first recipe the player may use
 * whose inputs match the inventory. The list is also handed to ItemValueMappers through a lambda.
 */
package com.teltavel.rsmc.recipe.artisan

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.util.ItemValueMappers
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.IItemProvider

/**
 * A Kotlin object, so init runs once, on first access. That means every recipe below is registered
 * before findMatchingRecipe can first run.
 */
object ArtisanRecipeManager {

    /**
     * Insertion order decides lookup priority. When two recipes match the same inventory, the one
     * added earlier wins.
     */
    private val recipes = ArrayList<ArtisanRecipe>()

    /**
     * Category keys are passed to the skill guide to group entries. They are not used for
     * matching.
     */
    private const val CATEGORY_MISC = "guide.crafting.category.misc"
    private const val CATEGORY_GLASS = "guide.crafting.category.glass"
    private const val CATEGORY_UTILITY = "guide.crafting.category.utility"
    private const val CATEGORY_TOOLS = "guide.crafting.category.tools"
    private const val CATEGORY_SPINNING = "guide.crafting.category.spinning"

    /**
     * Registration order here fixes the order in which recipes are tried in findMatchingRecipe.
     */
    init {
        addUtilityBlockRecipes()
        addMouldRecipes()
        addSpinningRecipes()
        addToolRecipes()
        addGemRecipes()
        addLeatherRecipes()
        addFletchingRecipes()
        addConstructionRecipes()
        addSkillCapeRecipes()
        addStorageBlockRecipes()
        addPouchRecipes()

        // Level 0 and 0.0 experience, so any player can use this conversion and gains nothing from
        // it.
        addShapelessRecipe(CATEGORY_MISC,
            arrayOf(ItemLibrary.kit_ore_copper.item.stack),
            arrayOf(Items.field_151137_ax.stack),
            SkillData(Skills.CRAFTING, 0, 0.0)
        )

        // One map is shared by the three glass recipes below. Each pattern letter 'g' becomes this
        // stack.
        val molten = mapOf('g' to ItemLibrary.item_molten_glass.stack)

        // A 2x2 grid of four molten glass, made faster than the default 80 because craftTime is
        // 40.
        addShapedRecipe(CATEGORY_GLASS,
            arrayOf("gg", "gg"),
            molten,
            Blocks.field_150359_w.stack,
            SkillData(Skills.CRAFTING, 0, 5.0),
            craftTime = 40
        )

        // Seven molten glass in this pattern give six vials, with a craft time of 200.
        addShapedRecipe(CATEGORY_GLASS,
            arrayOf(" g ", "g g", "ggg"),
            molten,
            ItemLibrary.item_empty_vial.stack(6),
            SkillData(Skills.CRAFTING, 0, 30.0),
            craftTime = 200
        )

        // Four molten glass give four orbs, but only from Crafting level 15.
        addShapedRecipe(CATEGORY_GLASS,
            arrayOf(" g ", "g g", " g "),
            molten,
            ItemLibrary.item_orb_uncharged.stack(4),
            SkillData(Skills.CRAFTING, 15, 75.0),
            craftTime = 140
        )

        // Registers a lambda that returns the live list, not a snapshot, so it reflects every
        // recipe added above.
        ItemValueMappers.addMapper { recipes }
    }

    private fun addUtilityBlockRecipes() {
        // Eight cobblestone-slot stacks around a centre stack. Width 3 and height 3 give a 9-slot
        // input.
        addShapedRecipe(CATEGORY_UTILITY,
            arrayOf("ccc", "cfc", "ccc"),
            mapOf('c' to Blocks.field_150347_e.stack, 'f' to Blocks.field_150460_al.stack),
            ItemLibrary.block_smelter.stack,
            SkillData(Skills.CRAFTING, 0, 15.0)
        )

        addShapedRecipe(CATEGORY_UTILITY,
            arrayOf("iii", " i ", "lll"),
            mapOf('i' to ItemLibrary.kit_bronze.bar.stack, 'l' to ItemLibrary.kit_wood_common.log.stack),
            ItemLibrary.block_smithing_anvil.stack,
            SkillData(Skills.CRAFTING, 0, 15.0)
        )

        addShapedRecipe(CATEGORY_UTILITY,
            arrayOf("i i", "i i", "isi"),
            mapOf('i' to ItemLibrary.kit_bronze.bar.stack, 's' to Blocks.field_150348_b.stack),
            ItemLibrary.block_potion_crucible.stack,
            SkillData(Skills.CRAFTING, 0, 15.0)
        )

        // The only utility block here that needs a level above 0 (15), and it grants 150.0
        // experience.
        addShapedRecipe(CATEGORY_UTILITY,
            arrayOf("ccc", "isi", "iii"),
            mapOf('c' to ItemLibrary.kit_cosmic.rune.stack, 'i' to ItemLibrary.kit_iron.bar.stack,
                's' to ItemLibrary.kit_sapphire.gem.stack),
            ItemLibrary.block_charming_table.stack,
            SkillData(Skills.CRAFTING, 15, 150.0)
        )
    }

    private fun addMouldRecipes() {
        // All four moulds use the same single ingredient. They differ only in grid shape and size.
        val mapper = mapOf('c' to Items.field_151119_aD.stack)

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("ccc", "ccc", "ccc"),
            mapper,
            ItemLibrary.item_mould_amulet.stack,
            SkillData(Skills.CRAFTING, 0, 0.0)
        )

        // A 3x2 grid, whereas the necklace below is 2x3. Both use six ingredients, but width and
        // height differ.
        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("ccc", "ccc"),
            mapper,
            ItemLibrary.item_mould_bracelet.stack,
            SkillData(Skills.CRAFTING, 0, 0.0)
        )

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("cc", "cc", "cc"),
            mapper,
            ItemLibrary.item_mould_necklace.stack,
            SkillData(Skills.CRAFTING, 0, 0.0)
        )

        // The space is the empty centre slot, so the ring takes eight ingredients around a hole.
        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("ccc", "c c", "ccc"),
            mapper,
            ItemLibrary.item_mould_ring.stack,
            SkillData(Skills.CRAFTING, 0, 0.0)
        )
    }

    private fun addToolRecipes() {

        // Stacks shared by several tool recipes. addShapedRecipe places these same instances into
        // each input array.
        val stick = Items.field_151055_y.stack
        val cobblestone = Blocks.field_150347_e.stack
        val string = ItemLibrary.item_bowstring.stack

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf(" c ", "csc", " s "),
            mapOf('c' to cobblestone, 's' to stick),
            ItemLibrary.item_hammer_stone.stack,
            SkillData(Skills.CRAFTING, 0, 10.0)
        )

        // In this 2x2 diagonal pattern the two spaces become empty slots.
        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("c ", " s"),
            mapOf('c' to cobblestone, 's' to stick),
            ItemLibrary.item_knife.stack,
            SkillData(Skills.CRAFTING, 0, 10.0)
        )

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("c", "s"),
            mapOf('c' to cobblestone, 's' to stick),
            ItemLibrary.item_chisel.stack,
            SkillData(Skills.CRAFTING, 0, 10.0)
        )

        // A shapeless recipe with two inputs and one output, at level 0.
        addShapelessRecipe(CATEGORY_TOOLS,
            arrayOf(Items.field_151145_ak.stack, ItemLibrary.kit_bronze.bar.stack),
            arrayOf(Items.field_151033_d.stack),
            SkillData(Skills.CRAFTING, 0, 10.0)
        )

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("ss", "ss"),
            mapOf('s' to string),
            ItemLibrary.item_fishing_small_net.stack,
            SkillData(Skills.CRAFTING, 0, 10.0)
        )

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("pp", "bb", "pp"),
            mapOf('p' to ItemLibrary.kit_wood_common.planks.stack, 'b' to ItemLibrary.kit_bronze.bar.stack),
            ItemLibrary.item_fishing_cage.stack,
            SkillData(Skills.CRAFTING, 0, 10.0)
        )

        // The bait rod and the lure rod differ only in the bottom-right slot and in their level
        // and experience.
        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("  s", " sb", "s b"),
            mapOf('s' to stick, 'b' to string),
            ItemLibrary.item_fishing_bait_rod.stack,
            SkillData(Skills.CRAFTING, 5, 15.0)
        )

        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("  s", " sb", "s f"),
            mapOf('s' to stick, 'b' to string, 'f' to Items.field_151008_G.stack),
            ItemLibrary.item_fishing_lure_rod.stack,
            SkillData(Skills.CRAFTING, 10, 25.0)
        )

        // All nine slots hold bowstring. Compare the 2x2 small net above, which is level 0.
        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("sss", "sss", "sss"),
            mapOf('s' to string),
            ItemLibrary.item_fishing_big_net.stack,
            SkillData(Skills.CRAFTING, 15, 50.0)
        )

        // The single-column pattern gives width 1 and height 3.
        addShapedRecipe(CATEGORY_TOOLS,
            arrayOf("i", "s", "b"),
            mapOf('i' to ItemLibrary.kit_bronze.bar.stack, 's' to stick, 'b' to string),
            ItemLibrary.item_fishing_harpoon.stack,
            SkillData(Skills.CRAFTING, 25, 100.0)
        )
    }

    private fun addSpinningRecipes() {
        // Sixteen wool blocks. Each gets its own shapeless recipe giving the same output.
        val wool = arrayOf<Block>(
            Blocks.field_196602_ba, Blocks.field_196556_aL, Blocks.field_196567_aW,
            Blocks.field_196568_aX, Blocks.field_196565_aU, Blocks.field_196563_aS, Blocks.field_196569_aY,
            Blocks.field_196559_aO, Blocks.field_196564_aT, Blocks.field_196561_aQ, Blocks.field_196558_aN,
            Blocks.field_196557_aM, Blocks.field_196562_aR, Blocks.field_196566_aV, Blocks.field_196570_aZ,
            Blocks.field_196560_aP
        )
        // This output array and the requirement below are shared by all sixteen wool recipes, not
        // copied per recipe.
        val recipe = arrayOf(ItemLibrary.item_wool_ball.stack)
        val requirement = SkillData(Skills.CRAFTING, 0, 2.5)

        wool.forEach { w ->
            addShapelessRecipe(CATEGORY_SPINNING, arrayOf(w.stack), recipe, requirement)
        }

        // Flax spins into bowstring at level 5. Bowstring then feeds the net, rod, pouch and cape
        // recipes elsewhere.
        addShapelessRecipe(CATEGORY_SPINNING,
            arrayOf(ItemLibrary.kit_flax.harvest.stack),
            arrayOf(ItemLibrary.item_bowstring.stack),
            SkillData(Skills.CRAFTING, 5, 15.0)
        )
    }

    private fun addGemRecipes() {
        // For every gem kit, seven armour pieces are made from gemscale. Level and experience are
        // offsets and multiples of the kit's values.
        val gemKits = ItemLibrary.gemKits

        gemKits.forEach { kit ->
            var orig = kit.level
            // Each piece's experience is a multiple of this base. For example, a kit at level 10
            // with 20.0 experience gives gloves at level 15 for 40.0 and a chest at level 28 for
            // 160.0.
            var exp = kit.experience

            // The category is built from the material name, so all pieces of a kit share one guide
            // category.
            val category = "guide.crafting.category.${kit.materialName}"

            val map = mapOf('g' to kit.gemscale.stack)

            // A one-row pattern with a gap gives a 3x1 grid of two gemscale.
            addShapedRecipe(category, arrayOf("g g"),
                map,
                kit.gloves.stack,
                SkillData(Skills.CRAFTING, (5 + orig), exp * 2)
            )

            addShapedRecipe(category, arrayOf("g g", "g g"),
                map,
                kit.boots.stack,
                SkillData(Skills.CRAFTING, (10 + orig), exp * 4)
            )

            addShapedRecipe(category, arrayOf("ggg", "g g"),
                map,
                kit.hood.stack,
                SkillData(Skills.CRAFTING, (12 + orig), exp * 5)
            )

            // The trailing space in "g " keeps all three rows at width 2, which the grid builder
            // requires.
            addShapedRecipe(category, arrayOf("gg", "gg", "g "),
                map,
                kit.bulwark.stack,
                SkillData(Skills.CRAFTING, (14 + orig), exp * 5)
            )

            addShapedRecipe(category, arrayOf("gg", "gg", "gg"),
                map,
                kit.mantle.stack,
                SkillData(Skills.CRAFTING, (16 + orig), exp * 6)
            )

            addShapedRecipe(category, arrayOf("ggg", "g g", "g g"),
                map,
                kit.legs.stack,
                SkillData(Skills.CRAFTING, (17 + orig), exp * 7)
            )

            addShapedRecipe(category, arrayOf("g g", "ggg", "ggg"),
                map,
                kit.chest.stack,
                SkillData(Skills.CRAFTING, (18 + orig), exp * 8)
            )

        }
    }

    /**
     * Mirrors the gem armour ladder with leather pieces. The chest, though, needs 19 over the kit
     * level instead of 18.
     */
    private fun addLeatherRecipes() {
        val kits = ItemLibrary.leatherKits

        kits.forEach { kit ->
            var orig = kit.level
            // Base experience is cut to 80%. For example, a kit with 10.0 experience gives 8.0, so
            // the chest grants 64.0.
            var exp = kit.experience * 0.8

            // Every piece in this kit uses the kit's own leather stack.
            val leather = kit.kebbit_leather.stack

            val category = "guide.crafting.category.${kit.materialName}"

            val map = mapOf('g' to leather)

            addShapedRecipe(category, arrayOf("g g"),
                map,
                kit.vambrace.stack,
                SkillData(Skills.CRAFTING, (5 + orig), exp * 2)
            )

            addShapedRecipe(category, arrayOf("g g", "g g"),
                map,
                kit.boots.stack,
                SkillData(Skills.CRAFTING, (10 + orig), exp * 4)
            )

            addShapedRecipe(category, arrayOf("ggg", "g g"),
                map,
                kit.cowl.stack,
                SkillData(Skills.CRAFTING, (12 + orig), exp * 5)
            )

            addShapedRecipe(category, arrayOf("gg", "gg", "g "),
                map,
                kit.buckler.stack,
                SkillData(Skills.CRAFTING, (14 + orig), exp * 5)
            )

            addShapedRecipe(category, arrayOf("gg", "gg", "gg"),
                map,
                kit.cloak.stack,
                SkillData(Skills.CRAFTING, (16 + orig), exp * 6)
            )

            addShapedRecipe(category, arrayOf("ggg", "g g", "g g"),
                map,
                kit.legs.stack,
                SkillData(Skills.CRAFTING, (17 + orig), exp * 7)
            )

            // The offset is 19 here, where the gem chest uses 18.
            addShapedRecipe(category, arrayOf("g g", "ggg", "ggg"),
                map,
                kit.chest.stack,
                SkillData(Skills.CRAFTING, (19 + orig), exp * 8)
            )

        }
    }

    /**
     * Fourteen pouches share one frame of leather and bowstring. Only the centre ingredient
     * differs.
     */
    private fun addPouchRecipes() {

        // A single requirement instance, level 15 with 100.0 experience, used by every pouch.
        val requirement = SkillData(Skills.CRAFTING, 15, 100.0)
        val rows = arrayOf("lsl", "lcl", "lll")

        // A mutable map, because pouchRecipe overwrites the 'c' entry before each registration.
        val map = hashMapOf(
            'l' to ItemLibrary.kit_common.kebbit_leather.stack,
            's' to ItemLibrary.item_bowstring.stack)

        // 'c' holds the ingredient specific to each pouch
        fun pouchRecipe(pouch: Item, ingredient: IItemProvider) {
            // This mutation is safe for earlier pouches because addShapedRecipe reads the map into
            // a fresh input array at call time. Later changes do not reach recipes already built.
            map['c'] = ingredient.stack
            // The same rows array is passed to every pouch recipe.
            addShapedRecipe(CATEGORY_MISC, rows, map, pouch.stack, requirement)
        }

        pouchRecipe(ItemLibrary.item_pouch_mining, ItemLibrary.kit_ore_copper.item)
        pouchRecipe(ItemLibrary.item_pouch_smithing, ItemLibrary.kit_bronze.bar)
        pouchRecipe(ItemLibrary.item_pouch_woodcutting, ItemLibrary.kit_wood_common.log)
        // The fletching pouch uses bowstring in both the 's' slot and the centre.
        pouchRecipe(ItemLibrary.item_pouch_fletching, ItemLibrary.item_bowstring)
        pouchRecipe(ItemLibrary.item_pouch_construction, ItemLibrary.kit_wood_common.planks)
        pouchRecipe(ItemLibrary.item_pouch_crafting, ItemLibrary.kit_opal.gem)
        pouchRecipe(ItemLibrary.item_pouch_runecrafting, ItemLibrary.item_rune_essence)
        pouchRecipe(ItemLibrary.item_pouch_farming, ItemLibrary.block_compost_normal)
        pouchRecipe(ItemLibrary.item_pouch_herblore, ItemLibrary.item_empty_vial)
        pouchRecipe(ItemLibrary.item_pouch_fishing, ItemLibrary.kit_shrimp.raw)
        pouchRecipe(ItemLibrary.item_pouch_food, ItemLibrary.kit_shrimp.cooked)
        pouchRecipe(ItemLibrary.item_pouch_melee, ItemLibrary.kit_bronze.sword)
        pouchRecipe(ItemLibrary.item_pouch_ranged, ItemLibrary.kit_wood_common.shortbow)
        pouchRecipe(ItemLibrary.item_pouch_magic, ItemLibrary.kit_air.rune)

    }

    private fun addFletchingRecipes() {
        // One map is reused across all wood kits. The knife slot 'k' is fixed, and 'l' is reset
        // for each kit.
        val map = hashMapOf<Char, ItemStack>()
        map['k'] = ItemLibrary.item_knife.stack

        // The longbow and shortbow shapes differ only in the last row's column. That column sets
        // where the lone log sits.
        val longbow = arrayOf(" l", "lk", "l ")
        val shortbow = arrayOf(" l", "lk", " l")
        val staff = arrayOf("l ", "lk", "l ")
        // A 1x3 column with the knife at the top.
        val deadfall = arrayOf("k", "l", "l")
        val birdsnare = arrayOf("ll", "kl", " l")
        val bin = arrayOf("l l", "lkl", "lll")

        // Each wood kit gets six fletching recipes, all at the kit's level. Experience is a
        // multiple of the kit's base value.
        ItemLibrary.woodKits.forEach { kit ->
            map['l'] = kit.log.stack

            val lvl = kit.level
            val xp = kit.experience

            val category = "guide.fletching.category.${kit.materialName}"
            // Integer division sets the trap output count. Level 0 to 14 gives 1, level 30 gives 3
            // deadfalls and 6 snares.
            val amt = lvl / 15 + 1

            addShapedRecipe(category, deadfall, map,
                ItemLibrary.block_trap_deadfall.stack(amt),
                SkillData(Skills.FLETCHING, lvl, xp)
            )

            addShapedRecipe(category, birdsnare, map,
                ItemLibrary.block_trap_bird_snare.stack(amt * 2),
                SkillData(Skills.FLETCHING, lvl, xp * 2.0)
            )


            // The shortbow and longbow share the same level and experience (1.5x base).
            addShapedRecipe(category, shortbow, map,
                kit.unstrung_shortbow.stack,
                SkillData(Skills.FLETCHING, lvl, xp * 1.5)
            )

            addShapedRecipe(category, longbow, map,
                kit.unstrung_longbow.stack,
                SkillData(Skills.FLETCHING, lvl, xp * 1.5)
            )

            // The output stack is looked up per kit with getItem rather than read from the kit
            // itself.
            addShapedRecipe(category, staff, map,
                ItemLibrary.item_staff.getItem(kit),
                SkillData(Skills.FLETCHING, lvl, xp * 1.5)
            )

            // Seven logs plus the knife give three bins, for 3.5x base experience.
            addShapedRecipe(category, bin, map,
                kit.bin.stack(3),
                SkillData(Skills.FLETCHING, lvl, xp * 3.5)
            )

        }
    }

    /**
     * The essence and metal blocks go under the misc category. Gem blocks go under their kit's
     * material category, the same one as that kit's armour.
     */
    private fun addStorageBlockRecipes() {
        addStorageRecipes(CATEGORY_MISC, ItemLibrary.item_rune_essence, ItemLibrary.block_rune_essence)
        ItemLibrary.metalKits.forEach { kit -> addStorageRecipes(CATEGORY_MISC, kit.bar, kit.storage_block) }
        ItemLibrary.gemKits.forEach { kit -> addStorageRecipes("guide.crafting.category.${kit.materialName}", kit.gem, kit.storage_block) }
    }

    /**
     * Adds a pair of recipes: nine items into one block, and one block back into nine items. Both
     * are at level 0 with no experience, and both take 20 ticks instead of the default 80.
     */
    private fun addStorageRecipes(category: String, item: Item, block: Block) {
        val blockStack = block.stack

        // The 20 here is craftTime, passed by position.
        addShapedRecipe(category, arrayOf("iii", "iii", "iii"),
            mapOf('i' to item.stack),
            blockStack,
            SkillData(Skills.CRAFTING, 0, 0.0),
            20
        )

        // The block stack object is the output of the shaped recipe above and the input of this
        // one.
        addShapelessRecipe(category,
            arrayOf(blockStack),
            arrayOf(item.stack(9)),
            SkillData(Skills.CRAFTING, 0, 0.0),
            20
        )
    }

    private fun addConstructionRecipes() {
        // As in fletching, the stick slot 's' is fixed and 'b' is set to each kit's planks before
        // its recipes are added.
        val map = hashMapOf<Char, ItemStack>()
        map['s'] = Items.field_151055_y.stack
        // A single row gives a 3x1 grid of three planks, which makes six slabs.
        val slab = arrayOf("bbb")
        val stairs = arrayOf("b  ", "bb ", "bbb")
        // Fence and gate swap the plank and stick positions. The fence makes three, the gate one.
        val fence = arrayOf("bsb", "bsb")
        val gate = arrayOf("sbs", "sbs")
        val door = arrayOf("bb", "bb", "bb")

        ItemLibrary.woodKits.forEach { kit ->
            map['b'] = kit.planks.stack

            val lvl = kit.level
            // Construction experience starts at half the kit's base. For example, 10.0 becomes
            // 5.0, so stairs grant 30.0 and a gate 10.0.
            val xp = kit.experience * 0.50

            // Every wood kit shares one category, unlike the per-material categories in fletching.
            val category = "guide.construction.category.recipes"

            addShapedRecipe(category, slab, map,
                kit.slab.stack(6),
                SkillData(Skills.CONSTRUCTION, lvl, xp * 3)
            )
            addShapedRecipe(category, stairs, map,
                kit.stairs.stack(4),
                SkillData(Skills.CONSTRUCTION, lvl, xp * 6)
            )
            addShapedRecipe(category, fence, map,
                kit.fence.stack(3),
                SkillData(Skills.CONSTRUCTION, lvl, xp * 4)
            )
            addShapedRecipe(category, gate, map,
                kit.fence_gate.stack,
                SkillData(Skills.CONSTRUCTION, lvl, xp * 2)
            )
            addShapedRecipe(category, door, map,
                kit.door.stack(3),
                SkillData(Skills.CONSTRUCTION, lvl, xp * 6)
            )

        }
    }

    /**
     * Adds the cape recipe, then a trim recipe that turns the untrimmed cape into a trimmed one.
     */
    private fun addSkillCapeRecipe(item: Item, skill: SkillBase) {

        // If the skill has no cape, both recipes are skipped for that skill.
        val cape = ItemLibrary.getSkillCape(skill) ?: return
        val untrimmed = cape.stack

        // Level 100 in the cape's own skill with no experience. The same requirement gates the
        // trim step.
        val requirement = SkillData(skill, 100, 0.0)

        // Eight wool balls around the skill's item make the untrimmed cape, with a craft time of
        // 200.
        addShapedRecipe("guide.all.category.skillcape", arrayOf("www", "wiw", "www"),
            mapOf('w' to ItemLibrary.item_wool_ball.stack, 'i' to item.stack),
            untrimmed,
            requirement, 200
        )

        // The trimmed stack is derived from the untrimmed one, and a "trimmed" entry set to true
        // is written on it. The untrimmed stack itself is left unchanged.
        val trimmed = untrimmed.func_77946_l()
        trimmed.func_196082_o().func_74757_a("trimmed", true)

        // This is added directly, not through a helper, so it gets no guide entry. It comes after
        // the shaped cape recipe in lookup order.
        recipes.add(ArtisanRecipeSkillCapeTrim(untrimmed, trimmed, requirement))
    }

    /**
     * Each call pairs one input item with one skill's cape.
     */
    private fun addSkillCapeRecipes() {
        addSkillCapeRecipe(ItemLibrary.kit_redberry.harvest, Skills.CONSTITUTION)
        addSkillCapeRecipe(ItemLibrary.kit_cadavaberry.harvest, Skills.MINING)
        addSkillCapeRecipe(ItemLibrary.kit_raspberry.harvest, Skills.SUMMONING)
        addSkillCapeRecipe(ItemLibrary.kit_dwellberry.harvest, Skills.CONSTRUCTION)
        addSkillCapeRecipe(ItemLibrary.kit_blueberry.harvest, Skills.MAGIC)
        addSkillCapeRecipe(ItemLibrary.kit_jangerberry.harvest, Skills.RUNECRAFTING)
        addSkillCapeRecipe(ItemLibrary.kit_blackberry.harvest, Skills.THIEVING)
        addSkillCapeRecipe(ItemLibrary.kit_whiteberry.harvest, Skills.DEFENCE)
        addSkillCapeRecipe(ItemLibrary.kit_poisonivy.harvest, Skills.HUNTER)
        addSkillCapeRecipe(ItemLibrary.kit_onion.harvest, Skills.HERBLORE)
        addSkillCapeRecipe(ItemLibrary.kit_flax.harvest, Skills.CRAFTING)
        addSkillCapeRecipe(ItemLibrary.kit_cabbage.harvest, Skills.WOODCUTTING)
        addSkillCapeRecipe(ItemLibrary.kit_tomato.harvest, Skills.SMITHING)
        addSkillCapeRecipe(ItemLibrary.kit_sweetcorn.harvest, Skills.FIREMAKING)
        addSkillCapeRecipe(ItemLibrary.kit_limpwurt.harvest, Skills.STRENGTH)
        addSkillCapeRecipe(ItemLibrary.kit_snapegrass.harvest, Skills.PRAYER)
        addSkillCapeRecipe(ItemLibrary.kit_apple.harvest, Skills.COOKING)
        addSkillCapeRecipe(ItemLibrary.kit_cherry.harvest, Skills.ATTACK)
        addSkillCapeRecipe(ItemLibrary.kit_banana.harvest, Skills.RANGED)
        addSkillCapeRecipe(ItemLibrary.kit_orange.harvest, Skills.FLETCHING)
        addSkillCapeRecipe(ItemLibrary.kit_curry.harvest, Skills.FARMING)
        addSkillCapeRecipe(ItemLibrary.kit_pineapple.harvest, Skills.FISHING)
        addSkillCapeRecipe(ItemLibrary.kit_papaya.harvest, Skills.AGILITY)
        addSkillCapeRecipe(ItemLibrary.kit_coconut.harvest, Skills.SLAYER)
        addSkillCapeRecipe(ItemLibrary.item_rune_essence, Skills.WILL)
        addSkillCapeRecipe(ItemLibrary.kit_opal.gemscale, Skills.WARDING)
        addSkillCapeRecipe(ItemLibrary.kit_common.kebbit_hide, Skills.EVASION)
        addSkillCapeRecipe(ItemLibrary.item_bowstring, Skills.SIGHT)
    }

    /**
     * The rows must not be empty, and every row must be as long as the first row. Otherwise slots
     * shift or indexing fails. Letters map through map, and a letter missing from it throws. For
     * example, rows ["c ", " s"] give width 2 and height 2, the pattern "c  s", and the input [c,
     * empty, empty, s].
     */
    internal fun addShapedRecipe(category: String, rows: Array<String>, map: Map<Char, ItemStack>, output: ItemStack, requirement: SkillData, craftTime: Int = 80) {
        val width = rows[0].length
        val height = rows.size
        // Joining the rows flattens the grid row by row, so index i is row i / width, column i %
        // width.
        val pattern = rows.joinToString("") { it }
        // a space in the pattern stands for an empty slot
        val input = Array(width * height) { i ->
            val key = pattern[i]
            // The map is read here, once, so the input array keeps the stacks present at this
            // moment even if the map changes later.
            if (key == ' ') ItemStack.field_190927_a else map[key] ?: throw IllegalArgumentException("no ItemStack mapping for $key")
        }
        // Only one output is given. A shaped recipe always yields a single stack, whose count is
        // set by the caller.
        val recipe = ArtisanShapedRecipe(SkillRequirements().require(requirement), width, height, input, arrayOf(output), craftTime)
        recipes.add(recipe)
        // The guide entry goes to the requirement's skill, at its level. It shows the output stack
        // under the given category.
        requirement.skillBase.skillGuide.addGuide(RecipeGuide(recipe, "guide.recipe.artisan.shaped", requirement.level, output), category)
    }

    /**
     * The output array must not be empty, because first() throws on an empty array. Only the first
     * output is shown in the guide.
     */
    private fun addShapelessRecipe(category: String, input: Array<ItemStack>, output: Array<ItemStack>, requirement: SkillData, craftTime: Int = 80) {
        val recipe = ArtisanShapelessRecipe(SkillRequirements().require(requirement), input, output, craftTime)
        recipes.add(recipe)
        // The guide uses the shapeless key. Shaped recipes above use the shaped key.
        requirement.skillBase.skillGuide.addGuide(RecipeGuide(recipe, "guide.recipe.artisan.shapeless", requirement.level, output.first()), category)
    }

    /**
     * Returns null when no recipe matches. The access check comes first, so matches is only tried
     * on recipes the player is allowed to use.
     */
    fun findMatchingRecipe(player: PlayerEntity, inv: IInventory): ArtisanRecipe? {
        // Linear scan in registration order. The first recipe that passes both checks is returned,
        // even if a later one would also match.
        return recipes.firstOrNull { recipe -> recipe.canPlayerAccess(player) && recipe.matches(inv) }
    }

}
