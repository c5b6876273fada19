/*
 * Builds the full set of herb content for one tier: a harvestable plant block, a farming block, a
 * seed, grimy and clean herbs, and a world feature that places the plant. Every level, experience
 * and chance figure is derived from tierValue when the kit is constructed. postInit then attaches
 * the farming break requirement, the herb-cleaning guide and the herblore potion mix. mapValues
 * prices the grimy herb from the seed, and the clean herb from the grimy one.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.ItemHerbGrimy
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.setBreakRequirement
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.colors.PlantColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.HerbData
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.skill.herblore.data.HerbloreData
import com.teltavel.rsmc.skill.herblore.data.PotionMixin
import com.teltavel.rsmc.world.gen.feature.crop.SingleBlockFeature
import net.minecraft.item.Item
import net.minecraft.util.text.TranslationTextComponent

class HerbItemKit(name: String, val tierValue: Double, val color: Int) : ItemKit(name, 1 / tierValue.toFloat()), HarvestProvider {
	/**
	 * Worked example for tierValue 2: level is (2 - 1) * 8 = 8, experience and featureChance are
	 * both 16, and the value passed to ItemKit is 1 / 2 = 0.5.
	 */
	val level = ((tierValue - 1) * 8).toInt()
	val experience = tierValue * 8
	val featureChance = (tierValue * 8).toInt()
	val plant = ItemFactories.harvestBlock(level, experience, this, 5, 8).pre("block_herb_$name", ItemGroups.farming).tint(color)
	val farming = ItemFactories.farming("block_farming_herb_$name", PlantColorHandler(color))
	override val seed = ItemSeed(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_herb_seed_$name").tint(color)
	val clean = Item(Item.Properties().func_200916_a(ItemGroups.herblore)).pre("item_herb_$name").tint(color, 0xFFFFFF)
	override val harvest = ItemHerbGrimy(Item.Properties().func_200916_a(ItemGroups.herblore), SkillRequirements().require(Skills.HERBLORE, level, experience), this).pre("item_grimy_$name").tint(color, 0xFFFFFF, Colors.COLOR_BRONZE)
	val feature = SingleBlockFeature(plant.func_176223_P()).pre("feature_herb_$name")

	/**
	 * Each read constructs a new HerbData from this kit.
	 */
	val plantData
		get() = HerbData(this)

	override fun postInit() {
		// Breaking the plant requires the same farming level and experience that the tier gives to
		// cleaning.
		plant.setBreakRequirement(SkillRequirements().require(Skills.FARMING, level, experience))

		val stack = harvest.stack
		val cleaningGuide = ItemGuide(level, stack,
			TranslationTextComponent("guide.herblore.cleaning.notification", stack.func_200301_q()),
			TranslationTextComponent("guide.herblore.cleaning.description", stack.func_200301_q())
		)
		Skills.HERBLORE.skillGuide.addGuide(cleaningGuide, "guide.herblore.category.cleaning")
		// The potion mix asks for tierValue * 50 herblore experience, so a tier 2 herb needs 100.
		HerbloreData.addHerb(clean,
			PotionMixin(SkillRequirements().require(Skills.HERBLORE, level, tierValue * 50), 0, tierValue * 0.01, color)
		)
	}

	override fun mapValues() {
		// This reads seed.value, so the seed must already be priced. The grimy herb is set before
		// the clean one because the clean price is derived from it. Seed 400 gives grimy 100,
		// which gives clean 90.
		harvest.value = seed.value / 4
		clean.value = harvest.value * 9 / 10
	}
}
