/*
 * Decides for each item stack whether a given skill pouch accepts it: every public function takes
 * one stack and returns true as soon as any of its tag, type, exact-item or attached-data tests
 * match. The functions share no state and can be called in any order. All tag tests go through the
 * two private hasTag helpers, which look the item up in the item tag collection, in the rsmc
 * namespace unless another is given.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemArrow
import com.teltavel.rsmc.item.ItemBow
import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemHerbGrimy
import com.teltavel.rsmc.item.ItemHoe
import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.item.ItemTalisman
import com.teltavel.rsmc.item.healing
import com.teltavel.rsmc.item.herb
import com.teltavel.rsmc.item.ingredient
import com.teltavel.rsmc.item.liquid
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.getEquipmentDetails
import com.teltavel.rsmc.skill.construction.construction

import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.block.material.Material
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.tags.ItemTags
import net.minecraft.util.ResourceLocation

/**
 * Contains checks for what items the skill pouches accept.
 */
object PouchChecks
{
	// Accepts blocks whose default state has one of three materials, plus items tagged spades,
	// pickaxes or ores. One block is refused before any test runs, so even a matching tag cannot
	// let it in.
	fun mining(it: ItemStack): Boolean {
		var allow = false
		val block = Block.func_149634_a(it.func_77973_b())
		
		if(block == Blocks.field_150347_e) {
			allow = false
		}
		else {
			// The material is read from the block's default state, so every state of a block gets
			// the same answer.
			val state = block.func_176223_P()
			val material = state.func_185904_a()
			
			if(material == Material.field_151578_c || material == Material.field_151595_p || material == Material.field_151576_e) allow = true
			
			if(it.func_77973_b().hasTag("spades") || it.func_77973_b().hasTag("pickaxes") || it.func_77973_b().hasTag("ores")) allow = true
		}
		return allow
	}
	
	// Accepts hammers, bars and links by tag, plus the items of two ItemLibrary blocks, matched by
	// exact item identity.
	fun smithing(it: ItemStack): Boolean {
		var allow = false
		
		if(it.func_77973_b().hasTag("hammers") || it.func_77973_b().hasTag("bars") || it.func_77973_b().hasTag("links")) allow = true
		
		// Allow for smithing related blocks
		if(it.func_77973_b() == ItemLibrary.block_smelter.func_199767_j() || it.func_77973_b() == ItemLibrary.block_smithing_anvil.func_199767_j()) allow = true
		
		return allow
	}
	
	// Hatchets use the rsmc namespace, but logs and saplings use the minecraft namespace. Every
	// wood item in those shared tags therefore passes.
	fun woodcutting(it: ItemStack): Boolean {
		var allow = false
		
		if(it.func_77973_b().hasTag("hatchets") || it.func_77973_b() == ItemLibrary.item_seed_nest || it.func_77973_b() == Items.field_151033_d) allow = true
		
		if(it.func_77973_b().hasTag("minecraft", "logs")) allow = true
		if(it.func_77973_b().hasTag("minecraft", "saplings")) allow = true
		
		return allow
	}
	
	fun fletching(it: ItemStack): Boolean {
		var allow = false
		
		if(it.func_77973_b().hasTag("arrowheads") || it.func_77973_b() == ItemLibrary.item_arrowshaft || it.func_77973_b() == ItemLibrary.item_bowstring) allow = true
		
		if(it.func_77973_b().hasTag("unstrung_bows") || it.func_77973_b() == Items.field_151008_G) allow = true
		
		return allow
	}
	
	// Gem tags cover the stones themselves. Every other crafting item must appear in the explicit
	// identity list, so a new one has to be added there.
	fun crafting(it: ItemStack): Boolean {
		var allow = false
		val item = it.func_77973_b()

		if(item.hasTag("uncuts") || item.hasTag("gems") || item.hasTag("gemscales")) allow = true

		if(item == ItemLibrary.item_chisel ||
			item == ItemLibrary.item_amulet ||
			item == ItemLibrary.item_unstrung_amulet ||
			item == ItemLibrary.item_bracelet ||
			item == ItemLibrary.item_necklace ||
			item == ItemLibrary.item_ring ||
			item == Blocks.field_150359_w.func_199767_j() ||
			item == ItemLibrary.item_orb_uncharged ||
			item == ItemLibrary.kit_flax.harvest ||
			item == ItemLibrary.item_wool_ball)
		{
			allow = true
		}

		return allow
	}
	
	fun runecrafting(it: ItemStack): Boolean {
		var allow = false
		if(it.func_77973_b() == ItemLibrary.item_rune_essence) allow = true
		// The is check also lets every subclass of ItemTalisman through.
		if(it.func_77973_b() is ItemTalisman) allow = true
		
		return allow
	}
	
	fun farming(it: ItemStack): Boolean {
		// Weird, but for safety we'll just list it all out
		var allow = false
		if(it.func_77973_b() is ItemHoe) allow = true
		if(it.func_77973_b().hasTag("compost")) allow = true
		// Organic items pass only when they are not also tagged herbs, so herbs stay out of this
		// pouch.
		if(it.func_77973_b().hasTag("organic")) {
			if(!it.func_77973_b().hasTag("herbs")) allow = true
		}
		if(it.func_77973_b() is ItemSeed) allow = true
		
		return allow
	}
	
	// A stack passes if it has herb, liquid or ingredient data. It also passes as a grimy herb, a
	// potion, an empty vial or the crucible block's item.
	fun herblore(it: ItemStack): Boolean {
		var allow = false
		
		if(it.herb != null || it.liquid != null || it.ingredient != null) allow = true
		if(it.func_77973_b() is ItemHerbGrimy) allow = true
		if(it.func_77973_b() == ItemLibrary.item_empty_vial) allow = true
		if(it.func_77973_b() is ItemPotion) allow = true
		if(it.func_77973_b() == ItemLibrary.block_potion_crucible.func_199767_j()) allow = true
		
		return allow
	}
	
	fun fishing(it: ItemStack): Boolean {
		// We check for the abstract classes as well
		var allow = false
		
		if(it.func_77973_b().hasTag("fish")) allow = true
		if(it.func_77973_b() is ItemFishingBase) allow = true
		
		return allow
	}
	
	// A null healing value means the item is not food.
	fun food(it: ItemStack): Boolean {
		return it.func_77973_b().healing != null
	}

	// A block item also passes when the block looked up for it carries construction data. The
	// hammers tag passes smithing too, so one stack can fit both pouches.
	fun construction(it: ItemStack): Boolean {
		var allows = false

		if(it.func_77973_b().hasTag("nails") || it.func_77973_b().hasTag("hammers") || Block.func_149634_a(it.func_77973_b()).construction != null)
			allows = true

		return allows
	}

	fun melee(it: ItemStack): Boolean {
		var allows = false

		// When a stack has no equipment details, the safe call makes the combat-type test false,
		// and only the ItemMeleeWeapon type can admit it.
		if(it.func_77973_b() is ItemMeleeWeapon || it.getEquipmentDetails()?.combatType == CombatTypes.melee)
			allows = true

		return allows
	}

	fun ranged(it: ItemStack): Boolean {
		var allows = false

		// Bows and arrows pass by type. Other gear passes only when its equipment details report
		// the ranged combat type.
		if(it.func_77973_b() is ItemBow || it.func_77973_b() is ItemArrow || it.getEquipmentDetails()?.combatType == CombatTypes.ranged)
			allows = true

		return allows
	}

	fun magic(it: ItemStack): Boolean {
		var allows = false

		// Runes pass by tag and staffs by either staff type. Any other item needs the magic combat
		// type in its equipment details, and a null result fails that test.
		if
		(
			( it.func_77973_b().hasTag("runes") ) ||
			( it.func_77973_b() is ItemStaff ) ||
			( it.func_77973_b() is ItemElementalStaff ) ||
			( it.getEquipmentDetails()?.combatType == CombatTypes.magic)
		)
			allows = true

		return allows
	}
	
	private fun Item.hasTag(tag: String): Boolean {
		// Shorthand for the rsmc namespace, e.g. hasTag("bars") tests membership of rsmc:bars.
		return this.hasTag("rsmc", tag)
	}

	private fun Item.hasTag(id: String, tag: String): Boolean {
		// Builds the tag id from namespace and path, then asks the item tag collection whether
		// this item belongs to it.
		return ItemTags.func_199903_a().func_199915_b(ResourceLocation(id, tag)).func_199685_a_(this)
	}
}
