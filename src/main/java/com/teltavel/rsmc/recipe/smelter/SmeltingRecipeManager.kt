/*
 * Holds the smelter's recipes in registration order and answers which one a player may use for an
 * inventory, plus how long a set of inputs takes to cook. The init block fills the list once, on
 * first use of the object: fixed bar recipes first, then four jewellery recipes for each metal and
 * gem pair, then one single-slot recipe. The two add helpers wrap the skill data in
 * SkillRequirements; addShapedRecipe also turns rows of pattern characters into a flat item array.
 */
package com.teltavel.rsmc.recipe.smelter

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.ItemLibrary.kit_adamant
import com.teltavel.rsmc.library.item.ItemLibrary.kit_black
import com.teltavel.rsmc.library.item.ItemLibrary.kit_bronze
import com.teltavel.rsmc.library.item.ItemLibrary.kit_gold
import com.teltavel.rsmc.library.item.ItemLibrary.kit_iron
import com.teltavel.rsmc.library.item.ItemLibrary.kit_mithril
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_adamant
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_coal
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_copper
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_gold
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_iron
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_mithril
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_rune
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_silver
import com.teltavel.rsmc.library.item.ItemLibrary.kit_ore_tin
import com.teltavel.rsmc.library.item.ItemLibrary.kit_rune
import com.teltavel.rsmc.library.item.ItemLibrary.kit_silver
import com.teltavel.rsmc.library.item.ItemLibrary.kit_steel
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.ItemValueMappers

import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack

import kotlin.math.pow
import kotlin.math.sqrt

object SmeltingRecipeManager {
    /**
     * Order matters because findMatchingRecipe takes the first entry that fits, and this property
     * must stay above the init block because Kotlin runs initializers in textual order.
     */
    private val recipes = mutableListOf<ISmeltingRecipe>()

    // Items that are no ore (bars, gems, moulds, sand) take this long each
    private const val DEFAULT_COOK_TICKS = 100

    /**
     * Cook ticks for each ore item, built from ItemLibrary's ore kits.
     */
    private val smeltingTicks = ItemLibrary.oreKits.associate { it.item to it.smeltingTicks }

    fun calculateCookTime(input: Array<ItemStack>): Int {
        // Each stack adds its item's ticks times its count, so three single items with no entry
        // give 300. An empty array sums to 0 and is raised to 1, so the result is never zero.
        return input
                .sumOf { (smeltingTicks[it.func_77973_b()] ?: DEFAULT_COOK_TICKS) * it.func_190916_E() }
                .coerceAtLeast(1)
    }

    fun addShapedRecipe(
            requirement: SkillData,
            rows: Array<String>,
            output: ItemStack,
            map: Map<Char, ItemStack>) {
        // Width comes from the first row, so every row must be the same length, and an empty rows
        // array throws here.
        val width = rows[0].length
        val height = rows.size
        // Rows are concatenated, so index = row * width + column; ["gim"] gives pattern "gim",
        // width 3 and height 1.
        val pattern = rows.joinToString("") { it }

        // Every pattern character is looked up now, so a character absent from map throws
        // IllegalArgumentException; the single output becomes a one-element array.
        recipes += SmeltingShapedRecipe(
                SkillRequirements().require(requirement),
                width,
                height,
                Array(width * height) { map[pattern[it]] ?: throw IllegalArgumentException("no ItemStack mapping for ${pattern[it]}") },
                arrayOf(output)
        )
    }

    fun addShapelessRecipe(
            requirement: SkillData,
            input: Array<ItemStack>,
            output: Array<ItemStack>,
            successRate: Double = 1.0
    ) {
        // successRate defaults to 1.0; the iron recipe below passes 0.5 and the steel-to-black
        // recipe passes 0.2.
        recipes += SmeltingShapelessRecipe(
                SkillRequirements().require(requirement),
                input,
                output,
                successRate = successRate
        )
    }

    fun findMatchingRecipe(player: PlayerEntity, inv: IInventory): ISmeltingRecipe? {
        // Returns the first recipe that canPlayerAccess allows and that matches the inventory, or
        // null if there is none, so earlier registrations win for the same contents.
        return recipes.firstOrNull { it.canPlayerAccess(player) && it.matches(inv) }
    }

    init {
        // Every bar recipe needs Smithing level 0, so only the experience (the third argument)
        // differs between them.
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 6.25),
                arrayOf(ItemStack(kit_ore_copper.item), ItemStack(kit_ore_tin.item)),
                arrayOf(ItemStack(kit_bronze.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 12.5),
                arrayOf(ItemStack(kit_ore_iron.item)),
                arrayOf(ItemStack(kit_iron.bar)),
                0.5
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 13.75),
                arrayOf(ItemStack(kit_ore_silver.item)),
                arrayOf(ItemStack(kit_silver.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 17.5),
                arrayOf(
                        ItemStack(kit_ore_iron.item),
                        ItemStack(kit_ore_coal.item),
                        ItemStack(kit_ore_coal.item)
                ), arrayOf(ItemStack(kit_steel.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 20.0),
                arrayOf(
                        ItemStack(kit_ore_iron.item),
                        ItemStack(kit_ore_coal.item, 3)
                ),
                arrayOf(ItemStack(kit_black.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 35.0),
                arrayOf(ItemStack(kit_steel.bar), ItemStack(kit_ore_coal.item)),
                arrayOf(ItemStack(kit_black.bar)),
                0.2
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 22.5),
                arrayOf(ItemStack(kit_ore_gold.item)),
                arrayOf(ItemStack(kit_gold.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 30.0),
                arrayOf(
                        ItemStack(kit_ore_mithril.item),
                        ItemStack(kit_ore_coal.item, 4)
                ),
                arrayOf(ItemStack(kit_mithril.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 37.5),
                arrayOf(
                        ItemStack(kit_ore_adamant.item),
                        ItemStack(kit_ore_coal.item, 6)
                ),
                arrayOf(ItemStack(kit_adamant.bar))
        )
        addShapelessRecipe(
                SkillData(Skills.SMITHING, 0, 50.0),
                arrayOf(
                        ItemStack(kit_ore_rune.item),
                        ItemStack(kit_ore_coal.item, 8)
                ),
                arrayOf(ItemStack(kit_rune.bar))
        )

        for (metalKit in ItemLibrary.metalKits) {
            // There is one map per metal, and 'g' is overwritten for each gem. This is harmless
            // because map + ... builds a new map per recipe and addShapedRecipe resolves the items
            // at once.
            val map = HashMap<Char, ItemStack>()
            map['i'] = ItemStack(metalKit.bar)
            val metalLevel = metalKit.level.toDouble().pow(2)
            for (gemKit in ItemLibrary.gemKits) {
                map['g'] = ItemStack(gemKit.gem)
                val gemLevel = gemKit.level.toDouble().pow(2)
                // Experience is the two kits' sum, raised 5% per jewellery tier; 10 + 5 gives
                // 15.75 for a ring and 18.0 for an amulet.
                val exp = metalKit.experience + gemKit.experience
                // The square root is truncated: metal level 20 and gem level 15 give sqrt(400 +
                // 225) = 25, so ring 30, necklace 35, bracelet 40, amulet 45.
                val level = sqrt(gemLevel + metalLevel).toInt()
                // Pattern "gim" puts gem, bar and mould in a row of three, and the mould bound to
                // 'm' picks the jewellery type.
                addShapedRecipe(
                        SkillData(Skills.CRAFTING, level + 5, exp * 1.05),
                        arrayOf("gim"),
                        ItemLibrary.item_ring.getItem(metalKit, gemKit),
                        map + ('m' to ItemStack(ItemLibrary.item_mould_ring))
                )
                addShapedRecipe(
                        SkillData(Skills.CRAFTING, level + 10, exp * 1.10),
                        arrayOf("gim"),
                        ItemLibrary.item_necklace.getItem(metalKit, gemKit),
                        map + ('m' to ItemStack(ItemLibrary.item_mould_necklace))
                )
                addShapedRecipe(
                        SkillData(Skills.CRAFTING, level + 15, exp * 1.15),
                        arrayOf("gim"),
                        ItemLibrary.item_bracelet.getItem(metalKit, gemKit),
                        map + ('m' to ItemStack(ItemLibrary.item_mould_bracelet))
                )
                addShapedRecipe(
                        SkillData(Skills.CRAFTING, level + 20, exp * 1.2),
                        arrayOf("gim"),
                        ItemLibrary.item_unstrung_amulet.getItem(metalKit, gemKit),
                        map + ('m' to ItemStack(ItemLibrary.item_mould_amulet))
                )
            }
        }

        // A one-slot shaped recipe (width 1, height 1) at Crafting level 0.
        addShapedRecipe(SkillData(Skills.CRAFTING, 0, 20.0),
                arrayOf("s"),
                ItemStack(Blocks.field_150359_w),
                mapOf('s' to ItemStack(Blocks.field_150354_m))
        )

        // The mapper gets a lambda returning the live list, so it sees every recipe added by the
        // time it is called.
        ItemValueMappers.addMapper { recipes }
    }
}
