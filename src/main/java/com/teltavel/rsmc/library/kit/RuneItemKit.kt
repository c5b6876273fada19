/*
 * Builds one tier of runecrafting content: an altar block, a rune, a talisman linked to that
 * altar, an orb, and an altar world feature spawned in the given biomes. The level, experience and
 * multiple-rune level are properties declared before altar, so they are already set when
 * runeAltar() reads them during construction. postInit registers guides in three steps: the
 * single-rune craft, one entry for each multiple-rune threshold, and the orb. addBiomeFeatures has
 * to be called separately to place the altar in the biomes. mapValues prices the talisman and the
 * orb from rune values, and the orb also depends on the cosmic kit's rune.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockRuneAltar
import com.teltavel.rsmc.item.ItemTalisman
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.world.gen.feature.RuneAltarFeature
import net.minecraft.block.Block
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.biome.Biome
import net.minecraft.world.gen.GenerationStage
import net.minecraft.world.gen.feature.IFeatureConfig
import net.minecraft.world.gen.placement.ChanceConfig
import net.minecraft.world.gen.placement.Placement

class RuneItemKit(name: String, val tierValue: Double, val color: Int, val biomes: Array<Biome>) : ItemKit(name, 1 / tierValue.toFloat()) {
	/**
	 * Worked example for tierValue 3: level is 3 * 4 / 2 - 1 = 5, exp is 1.5 + 4.5 = 6.0, and
	 * multipleLevel is 9 + 10 = 19.
	 */
	val level = (tierValue * (tierValue + 1) / 2).toInt() - 1
	val exp = tierValue * 0.5 + 4.5
	private val multipleLevel = (tierValue * tierValue).toInt() + 10
	val altar = runeAltar().pre("block_rune_altar_$name", ItemGroups.runecrafting)
	val rune = Item(Item.Properties().func_200916_a(ItemGroups.runecrafting)).pre("item_rune_$name")
	val talisman = ItemTalisman(Item.Properties().func_200916_a(ItemGroups.runecrafting).func_200917_a(1), altar).pre("item_talisman_$name").tint(0xFFFFFF, color)
	val orb = Item(Item.Properties().func_200916_a(ItemGroups.runecrafting)).pre("item_orb_$name").tint(0xFFFFFF, color)
	val feature = RuneAltarFeature(altar.func_176223_P()).pre("feature_rune_altar_$name")

	fun addBiomeFeatures() {
		// Here feature refers to the class property. It is wrapped with ChanceConfig(100), and the
		// result is added to every biome in biomes at the surface-structure stage.
		val feature = Biome.func_222280_a(
			feature, IFeatureConfig.field_202429_e, Placement.field_215026_l, ChanceConfig(100)
		)
		biomes.forEach {
			it.func_203611_a(GenerationStage.Decoration.SURFACE_STRUCTURES, feature)
		}
	}

	private fun runeAltar(): Block {
		// The runecrafting requirement uses level and exp, while the magic requirement uses the
		// same level with exp * 40.
		return BlockRuneAltar(RUNE_ALTAR_PROPERTIES,
			SkillRequirements().require(Skills.RUNECRAFTING, level, exp),
			multipleLevel,
			SkillRequirements().require(Skills.MAGIC, level, exp * 40),
			this
		)
	}

	private fun addGuide(category: String, stack: ItemStack, skill: SkillBase) {
		// The translation keys are built from the skill name and the category. Each biome's
		// translated name is added as an extra argument so the guide can list where the altar is
		// found.
		val craftGuide = ItemGuide(level, stack,
			TranslationTextComponent("guide.${skill.name}.$category.notification", stack.func_200301_q()),
			TranslationTextComponent("guide.${skill.name}.$category.description", stack.func_200301_q()),
			*biomes.map { TranslationTextComponent(it.func_210773_k()) }.toTypedArray()
		)
		skill.skillGuide.addGuide(craftGuide, "guide.${skill.name}.category.$category")
	}

	override fun postInit() {
		addGuide("runes", rune.stack, Skills.RUNECRAFTING)
		multipleRuneGuides()
		addGuide("orbs", orb.stack, Skills.MAGIC)
	}

	private fun multipleRuneGuides() {
		// With multipleLevel 19, highest is 300 / 19 = 15. Guide i then unlocks at level 19 * i
		// and shows i + 1 runes, so the entries run from 2 runes at level 19 to 16 runes at level
		// 285.
		val highest = 300 / multipleLevel
		for (i in 1..highest) {
			val stack = rune.stack(i + 1)
			val craftGuide = ItemGuide(multipleLevel * i, stack,
				TranslationTextComponent("guide.runecrafting.multiple_runes.notification", (i + 1), stack.func_200301_q()),
				TranslationTextComponent("guide.runecrafting.multiple_runes.description", (i + 1), stack.func_200301_q())
			)
			Skills.RUNECRAFTING.skillGuide.addGuide(craftGuide, "guide.runecrafting.category.multiple_runes")
		}
	}

	override fun mapValues() {
		talisman.value = rune.value * 10
		// The orb is priced at 90% of 64 of this rune plus 16 cosmic runes. For example, with a
		// rune worth 5 and a cosmic rune worth 10, the result is (320 + 160) * 9 / 10 = 432.
		orb.value = ((rune.value * 64) + (ItemLibrary.kit_cosmic.rune.value * 16)) * 9 / 10
	}
}
