/*
 * Builds one metal tier: bar, links, arrowhead and nails, an arrow, five gathering and smithing
 * tools, two melee weapons, a shield, gauntlets, seven armour pieces, a platecape and a storage
 * block, each registered under a name carrying the kit's name and tinted with [color]. Levels,
 * durability, harvest level and efficiency all derive from tierValue. ItemValues.load calls
 * mapValues to price the storage block from the bar, and postInit attaches requirements, stats and
 * weapon details to the combat gear.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemArrow
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemGloves
import com.teltavel.rsmc.item.ItemHammer
import com.teltavel.rsmc.item.ItemHoe
import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemTool
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.colors.ArmorColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.addEquipmentDetails
import com.teltavel.rsmc.skill.combat.addItemStats
import com.teltavel.rsmc.skill.combat.addWeaponDetails
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipmentdetail.StaticEquipmentDetails
import com.teltavel.rsmc.skill.combat.itemstat.StaticItemStats
import com.teltavel.rsmc.skill.combat.weapondetail.StaticWeaponDetails

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.material.Material
import net.minecraft.entity.LivingEntity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.ResourceLocation
import net.minecraftforge.common.ToolType

import kotlin.math.floor

/**
 * A smithing metal: its bar and everything smithed from it at the anvil.
 */
class MetalItemKit(name: String, val tierValue: Double, val color: Int) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * For tierValue 3.0: level 30, experience 37.5, maxUses (5 * 3 * 50) = 750, usageLevel 20,
     * harvestLevel 3, efficiency 8.0; harvestLevel truncates, so tierValue 2.5 gives 2.
     */
    val level = ((tierValue - 1) * 15).toInt()
    val experience = tierValue * 12.5
    val maxUses = ((tierValue + 2) * tierValue * 50).toInt()
    private val usageLevel = ((tierValue - 1) * 10).toInt()
    private val harvestLevel = tierValue.toInt()
    private val efficiency = 2f + tierValue.toFloat() * 2f
    private val colorHandler = ArmorColorHandler(color)

    /**
     * bar must stay above the tools, weapons, armour and platecape, which pass it as their base
     * item, because Kotlin initialises properties in declaration order; maxUses must likewise
     * precede every toolProps() call.
     */
    val bar = plain("item_bar_$name", ItemGroups.smithing).tint(color)
    val links = plain("item_links_$name", ItemGroups.smithing).tint(color)
    val arrowhead = plain("item_arrowhead_$name", ItemGroups.fletching).tint(color)
    val nails = plain("item_nails_$name", ItemGroups.crafting).tint(color)
    /**
     * Needs Ranged at usageLevel; the tint leaves layer 0 as it is (0xFFFFFF) and colours layer 1
     * with the metal.
     */
    val arrow = ItemArrow(Item.Properties().func_200916_a(ItemGroups.fletching), SkillRequirements().require(Skills.RANGED, usageLevel))
        .pre("item_arrow_$name").tint(0xFFFFFF, color)

    /**
     * Each tool gets a predicate that tests the block state's material against the listed
     * Materials through isOf.
     */
    val spade = tool("item_spade_$name", ToolType.SHOVEL, Skills.MINING) { it.isOf(Material.field_151578_c, Material.field_151595_p) }
    val pickaxe = tool("item_pickaxe_$name", ToolType.PICKAXE, Skills.MINING) { it.isOf(Material.field_151576_e, Material.field_151573_f) }
    val hatchet = tool("item_hatchet_$name", ToolType.AXE, Skills.WOODCUTTING) { it.isOf(Material.field_151575_d) }
    val hoe = ItemHoe(toolProps(), bar, SkillRequirements().require(Skills.FARMING, usageLevel)).pre("item_hoe_$name").tint(colorHandler)
    /**
     * hitAmount is the truncated tier plus one, so tierValue 3.0 gives 4 hits per strike.
     */
    val hammer = ItemHammer(toolProps(), tierValue.toInt() + 1).pre("item_hammer_$name").tint(colorHandler)

    val sword = ItemMeleeWeapon(toolProps(), bar).pre("item_sword_$name").tint(colorHandler)
    val scimitar = ItemMeleeWeapon(toolProps(), bar).pre("item_scimitar_$name").tint(colorHandler)
    /**
     * An anonymous Item subclass whose isShield answers true for every stack and entity.
     */
    val shield = object : Item(toolProps()) { override fun isShield(stack: ItemStack, entity: LivingEntity?) = true }.pre("item_shield_$name").tint(colorHandler)
    val gauntlets = ItemGloves(toolProps()).pre("item_gauntlets_$name").tint(colorHandler)

    val helmet = armor("helmet", EquipmentSlotType.HEAD, 1)
    val full_helmet = armor("full_helmet", EquipmentSlotType.HEAD, 1)
    val chainmail = armor("chainmail", EquipmentSlotType.CHEST, 1)
    val chestplate = armor("chestplate", EquipmentSlotType.CHEST, 1)
    val platelegs = armor("platelegs", EquipmentSlotType.LEGS, 2)
    val plateskirt = armor("plateskirt", EquipmentSlotType.LEGS, 2)
    val boots = armor("boots", EquipmentSlotType.FEET, 1)
    val platecape = ItemCape(toolProps(), bar,
        ResourceLocation("rsmc", "textures/models/armor/metal_platecape.png"),
        ResourceLocation("rsmc", "textures/models/armor/metal_platecape_trim.png")
    ).pre("item_platecape_$name").tint(colorHandler)

    val storage_block: Block = ItemFactories.storageBlock(BlockRenderLayer.SOLID, "block_$name", ItemGroups.smithing, color)

    /**
     * Plain items get no maxUses, and their callers add the tint.
     */
    private fun plain(name: String, group: net.minecraft.item.ItemGroup) = Item(Item.Properties().func_200916_a(group)).pre(name)

    /**
     * Builds fresh Properties for each piece of gear from ItemGroups.smithing and maxUses.
     */
    private fun toolProps() = Item.Properties().func_200916_a(ItemGroups.smithing).func_200918_c(maxUses)

    private fun BlockState.isOf(vararg materials: Material) = func_185904_a() in materials

    /**
     * Adds the tool type at harvestLevel, with efficiency and a requirement of the given skill at
     * usageLevel.
     */
    private fun tool(name: String, type: ToolType, skill: SkillBase, isEffective: (BlockState) -> Boolean) =
        ItemTool(toolProps().addToolType(type, harvestLevel), bar, efficiency, SkillRequirements().require(skill, usageLevel), isEffective)
            .pre(name).tint(colorHandler)

    /**
     * platelegs and plateskirt pass layer 2, the other armour layer 1.
     */
    private fun armor(part: String, slot: EquipmentSlotType, layer: Int) =
        ItemArmor(toolProps(), slot, bar, "metal_$layer", "metal_trim_$layer").pre("item_${part}_$materialName").tint(colorHandler)

    /**
     * The requirement skill is chosen per item and the combat type is melee. Each stat is
     * floor((usageTier + 1) * factor): at usageLevel 20 usageTier is 2.0, so a sword gets Attack
     * 18 and Strength 15, and a chestplate gets Magic -18.
     */
    private fun Item.addDetails(skill: SkillBase, vararg stats: Pair<SkillBase, Double>) {
        addEquipmentDetails(StaticEquipmentDetails(SkillRequirements().require(skill, usageLevel), CombatTypes.melee))
        val usageTier = usageLevel / 10.0
        addItemStats(StaticItemStats().apply {
            for ((stat, factor) in stats) set(stat, floor((usageTier + 1) * factor).toInt())
        })
    }

    override fun mapValues() {
        // Nine times the bar's value, so a bar worth 20 gives 180.
        storage_block.value = bar.value * 9
    }

    override fun postInit() {
        // Swords and scimitars require Attack and every other piece Defence; the arrow, the spade,
        // pickaxe, hatchet, hoe and hammer, and the plain items get no details here.
        sword.addDetails(Skills.ATTACK, Skills.ATTACK to 6.0, Skills.STRENGTH to 5.0)
        scimitar.addDetails(Skills.ATTACK, Skills.ATTACK to 5.0, Skills.STRENGTH to 4.0)
        sword.addWeaponDetails(StaticWeaponDetails(false, 3000L))
        scimitar.addWeaponDetails(StaticWeaponDetails(false, 2400L))
        gauntlets.addDetails(Skills.DEFENCE, Skills.DEFENCE to 1.0, Skills.ATTACK to 1.0)
        shield.addDetails(Skills.DEFENCE, Skills.DEFENCE to 7.0, Skills.MAGIC to -3.0)
        helmet.addDetails(Skills.DEFENCE, Skills.DEFENCE to 3.0, Skills.MAGIC to -1.0)
        full_helmet.addDetails(Skills.DEFENCE, Skills.DEFENCE to 5.0, Skills.MAGIC to -2.0, Skills.RANGED to -1.0)
        chainmail.addDetails(Skills.DEFENCE, Skills.DEFENCE to 8.0, Skills.MAGIC to -3.0)
        chestplate.addDetails(Skills.DEFENCE, Skills.DEFENCE to 13.0, Skills.MAGIC to -6.0, Skills.RANGED to -3.0)
        // Platelegs and plateskirt carry identical stats.
        platelegs.addDetails(Skills.DEFENCE, Skills.DEFENCE to 7.0, Skills.MAGIC to -4.0, Skills.RANGED to -2.0)
        plateskirt.addDetails(Skills.DEFENCE, Skills.DEFENCE to 7.0, Skills.MAGIC to -4.0, Skills.RANGED to -2.0)
        boots.addDetails(Skills.DEFENCE, Skills.DEFENCE to 2.0)
        platecape.addDetails(Skills.DEFENCE, Skills.DEFENCE to 4.0, Skills.MAGIC to -2.0)
    }
}
