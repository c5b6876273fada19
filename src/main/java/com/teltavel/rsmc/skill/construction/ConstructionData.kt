package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.setPlaceRequirement
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ItemGuide
import net.minecraft.block.Block
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.tags.ItemTags
import net.minecraft.util.IItemProvider
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

/**
 * A block players build with: it is placed with nails and may be the material of a prefab
 * @param nails nails used per block placed
 */
class ConstructionData(
    private val requirements: SkillRequirements,
    private val category: String,
    private val nails: Int,
    val prefabBlock: Boolean
) {
    /**
     * Ticks one block takes at the carpenter table
     */
    val craftTime = nails * 10

    /**
     * @return the nails used per block, or null if the item is no nail
     */
    fun getNailCount(nail: Item): Int? {
        val isNail = ItemTags.func_199903_a().func_199915_b(ResourceLocation("rsmc", "nails")).func_199685_a_(nail)
        return if (isNail) nails else null
    }

    fun addTooltip(player: PlayerEntity, tooltip: MutableList<ITextComponent>) {
        tooltip.add(TranslationTextComponent("tooltip.construction.category", TranslationTextComponent("guide.construction.category.$category")))
        tooltip.add(TranslationTextComponent("tooltip.construction.nails", nails))
        if (prefabBlock) tooltip.add(TranslationTextComponent("tooltip.construction.prefab"))
        tooltip.addAll(requirements.getTextComponents(player))
    }
}

private val constructions = HashMap<Item, ConstructionData>()

/**
 * Makes the block a construction block: placing it needs Construction and nails and gives experience
 */
fun Block.addConstruction(level: Int, exp: Double, category: String, nails: Int, prefab: Boolean = true) {
    val requirements = SkillRequirements().require(Skills.CONSTRUCTION, level, exp)
    this setPlaceRequirement requirements
    constructions[func_199767_j()] = ConstructionData(requirements, category, nails, prefab)

    val stack = ItemStack(this)
    Skills.CONSTRUCTION.skillGuide.addGuide(ItemGuide(level, stack,
        TranslationTextComponent("guide.construction.notification", stack.func_200301_q()),
        TranslationTextComponent("guide.construction.description", stack.func_200301_q(), nails)), "guide.construction.category.$category")
}

fun getConstruction(item: IItemProvider): ConstructionData? = constructions[item.func_199767_j()]

val Block.construction: ConstructionData?
    get() = getConstruction(this)
