/*
 * Derives an ore item's and ore block's stats from one tier value, and in postInit registers the
 * block as breakable with the mining skill at the derived level and experience.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.Skills
import net.minecraft.item.Item

class OreItemKit(name: String, tierValue: Double, color: Int,
				 val maxVein: Int,
				 val maxHeight: Int,
				 val count: Int,
				 val smeltingTicks: Int) : ItemKit(name, 1 / tierValue.toFloat()) {
	/**
	 * Tier 1 gives level 0, and tier 2 gives 15.
	 */
	val level = ((tierValue - 1) * 15).toInt()
	val experience = tierValue * 17.5
	/**
	 * toInt truncates, so tier 2.5 gives harvest 1.
	 */
	private val harvest = tierValue.toInt() - 1
	/**
	 * For tier 2, ((3*2+2)*2) is 16, and 16 times 20 gives 320.
	 */
	private val respawn = ((((tierValue + 1) * tierValue + 2) * tierValue).toInt()) * 20
	private val hardness = tierValue.toFloat() * 3f
	val item = Item(Item.Properties().func_200916_a(ItemGroups.smithing)).pre("item_ore_$name").tint(0xFFFFFF, color)
	val block = ItemFactories.oreBlock("block_ore_$name", harvest, level, experience, respawn, hardness, color, oreDropGetter(this)).tint(color)

	override fun postInit() {
		ItemLibrary.addBreakWithGuide(block, Skills.MINING, level, experience, "ore")
	}

}
