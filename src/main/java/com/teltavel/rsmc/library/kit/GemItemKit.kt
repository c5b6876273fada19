/*
 * Builds every item for one gem tier: a translucent storage block, uncut and cut gems, a slayer
 * gem, gemscale, and a set of magic armour, all tinted with one colour. Each numeric property
 * comes from tierValue. The init block creates the items and their registry names. mapValues then
 * prices the storage block from the gem's value. postInit adds the construction entry, the skill
 * guides, the Warding requirements and the per-piece combat stats.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemGloves
import com.teltavel.rsmc.item.ItemSlayerGem
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.colors.ArmorColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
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
import com.teltavel.rsmc.skill.construction.addConstruction
import com.teltavel.rsmc.skill.guide.ItemGuide

import net.minecraft.block.Block
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.TranslationTextComponent

import kotlin.math.ceil
import kotlin.math.floor

/**
 * The base ItemKit receives the reciprocal of the tier, so tierValue 4.0 passes 0.25f.
 */
class GemItemKit(name: String,
                 val tierValue: Double,
                 val color : Int,
                 val rune : Item
) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * Slayer and construction level is (t + 1) * t - 2, truncated; tier 3.0 gives 12 - 2 = 10, and
     * tier 1.0 gives 0.
     */
    val level = ((tierValue + 1) * tierValue).toInt() - 2
    /**
     * For tier 3.0 this is 12 + 10 = 22; postInit multiplies it by ten for the storage block's
     * construction experience.
     */
    val experience = (tierValue + 1) * tierValue + 10
    /**
     * Durability shared by all armour pieces; tier 3.0 gives 5 * 3 * 50 = 750, and tier 1.0 gives
     * 150.
     */
    private val maxUses = ((tierValue + 2) * tierValue * 50).toInt()
    /**
     * Warding level needed to equip the set, truncated after the multiply; tier 1.0 gives 0, tier
     * 2.5 gives 15, tier 3.0 gives 20.
     */
    private val usageLevel = ((tierValue - 1) * 10).toInt()


    val storage_block : Block
    val uncut_gem : Item
    val gem : Item
    val slayer_gem : ItemSlayerGem
    val gemscale : Item
    /**
     * A single Properties instance is passed to every armour piece, the gloves and the bulwark, so
     * they all get maxDamage(maxUses) and the magic item group.
     */
    private val genericProperties : Item.Properties
    /**
     * The boots, legs, chest, hood and mantle all use this one handler; the gloves and bulwark are
     * tinted with the raw colour twice instead.
     */
    private val colorHandler : ArmorColorHandler

    val boots : ItemArmor
    val legs : ItemArmor
    val chest : ItemArmor
    val hood : ItemArmor
    val gloves : ItemGloves
    val bulwark : Item
    val mantle : ItemCape




    init {
        storage_block = ItemFactories.storageBlock(BlockRenderLayer.TRANSLUCENT, "block_$name",  ItemGroups.crafting, color)

        uncut_gem = Item(Item.Properties().group(ItemGroups.crafting)).pre("item_uncut_$name").tint(color)
        gem = Item(Item.Properties().group(ItemGroups.crafting)).pre("item_gem_$name").tint(color)
        // The slayer gem can only be used at Slayer level `level`, and it receives the raw
        // tierValue.
        slayer_gem = ItemSlayerGem(
                Item.Properties().group(ItemGroups.magic),
                SkillRequirements().require(Skills.SLAYER, level),
                tierValue
        ).pre("item_slayer_$name").tint(color)
        gemscale = Item(Item.Properties().group(ItemGroups.crafting)).pre("item_gemscale_$name").tint(color)

        genericProperties = Item.Properties().group(ItemGroups.magic).maxDamage(maxUses)
        colorHandler = ArmorColorHandler(color)

        // Boots, chest and hood share the "_1" texture layers; only the legs use "_2". Each of
        // these pieces takes the cut gem as its ItemArmor argument.
        boots = ItemArmor(genericProperties,
                EquipmentSlotType.FEET,
                gem,
                "gemscale_1",
                "gemscale_trim_1"
        ).pre("item_boots_$name").tint(colorHandler)

        legs = ItemArmor(genericProperties,
                EquipmentSlotType.LEGS,
                gem,
                "gemscale_2",
                "gemscale_trim_2"
        ).pre("item_robe_$name").tint(colorHandler)

        chest = ItemArmor(genericProperties,
                EquipmentSlotType.CHEST,
                gem,
                "gemscale_1",
                "gemscale_trim_1"
        ).pre("item_raiment_$name").tint(colorHandler)

        hood = ItemArmor(genericProperties,
                EquipmentSlotType.HEAD,
                gem,
                "gemscale_1",
                "gemscale_trim_1"
        ).pre("item_hood_$name").tint(colorHandler)

        gloves = ItemGloves(genericProperties).pre("item_gloves_$name").tint(color, color)

        bulwark = Item(genericProperties).pre("item_bulwark_$name").tint(color, color)

        mantle = ItemCape(
                genericProperties,
                gem,
                ResourceLocation("rsmc", "textures/models/armor/gemscale_mantle.png"),
                ResourceLocation("rsmc", "textures/models/armor/gemscale_mantle_trim.png")
        ).pre("item_mantle_$name").tint(colorHandler)
    }

    /**
     * Gives the item a magic-type equipment requirement at Warding usageLevel, plus weapon details
     * with the given two-handed flag and attack time.
     */
    private fun addDetails(item: Item, skill: SkillBase, isTwo: Boolean, attackTime: Long){
        item.addEquipmentDetails(StaticEquipmentDetails(SkillRequirements().require(skill, usageLevel), CombatTypes.magic))
        item.addWeaponDetails(StaticWeaponDetails(isTwo, attackTime))
    }

    override fun mapValues(){
        // A block is worth nine gems, so a gem valued at 10 makes the block worth 90; gem.value
        // must already be set when this runs.
        storage_block.value = gem.value * 9
    }
    override fun postInit() {
        // Tier 3.0 gives level 10, 220 experience, and ceil(12.0) = 12 gems under the "gems" key.
        storage_block.addConstruction(level, experience * 10, "gems", ceil(tierValue * 4).toInt())

        registerGuides()

        // Only the bulwark also gets weapon details: one-handed, with an attack time of 3600.
        addDetails(bulwark, Skills.WARDING, false, 3600L)
        // A single requirement object is attached to all six remaining pieces, so they share one
        // Warding threshold.
        val armorDetails = StaticEquipmentDetails(SkillRequirements().require(Skills.WARDING, usageLevel), CombatTypes.magic)
        boots.addEquipmentDetails(armorDetails)
        legs.addEquipmentDetails(armorDetails)
        chest.addEquipmentDetails(armorDetails)
        hood.addEquipmentDetails(armorDetails)
        gloves.addEquipmentDetails(armorDetails)
        mantle.addEquipmentDetails(armorDetails)

        // This recovers the tier minus one, rounded down to a tenth: usageLevel 20 gives 2.0.
        val usageTier = usageLevel / 10.0
        // Each piece gets a new StaticItemStats, so keys set for one piece, such as WILL on the
        // boots, don't carry over to the next.
        var itemStats = StaticItemStats()
        itemStats[Skills.RANGED] = -3
        itemStats[Skills.ATTACK] = -1
        // At usageTier 2.0 the boots get floor(6.0) + 2 = 8 evasion and floor(1.5) = 1 will.
        itemStats[Skills.EVASION] = floor(usageTier * 3).toInt() + 2
        itemStats[Skills.WILL] = floor(usageTier * .75).toInt()
        boots.addItemStats(itemStats)

        itemStats = StaticItemStats()
        itemStats[Skills.RANGED] = -21
        itemStats[Skills.ATTACK] = -7
        itemStats[Skills.EVASION] = floor(usageTier * 7).toInt() + 7
        itemStats[Skills.DEFENCE] = -4
        itemStats[Skills.WARDING] = floor(usageTier * 15).toInt() + 15
        legs.addItemStats(itemStats)

        itemStats = StaticItemStats()
        itemStats[Skills.RANGED] = -30
        itemStats[Skills.ATTACK] = -10
        // The chest has the largest bonuses and penalties; at usageTier 2.0 it gets 45 evasion and
        // 75 warding.
        itemStats[Skills.EVASION] = floor(usageTier * 15).toInt() + 15
        itemStats[Skills.DEFENCE] = -6
        itemStats[Skills.WARDING] = floor(usageTier * 25).toInt() + 25
        chest.addItemStats(itemStats)

        itemStats = StaticItemStats()
        itemStats[Skills.RANGED] = -3
        itemStats[Skills.ATTACK] = -1
        itemStats[Skills.EVASION] = floor(usageTier * 5).toInt() + 4
        itemStats[Skills.DEFENCE] = -1
        itemStats[Skills.WARDING] = floor(usageTier * 5).toInt() + 4
        hood.addItemStats(itemStats)

        itemStats = StaticItemStats()
        // The gloves are the only piece with MAGIC and SIGHT; at usageTier 2.0 they get 4 magic
        // and 3 sight.
        itemStats[Skills.MAGIC] = floor(usageTier).toInt() + 2
        itemStats[Skills.RANGED] = -1
        itemStats[Skills.ATTACK] = -1
        itemStats[Skills.EVASION] = floor(usageTier).toInt() + 2
        itemStats[Skills.DEFENCE] = -1
        itemStats[Skills.WARDING] = floor(usageTier).toInt() + 2
        itemStats[Skills.SIGHT] = floor(usageTier * 1.5).toInt()
        gloves.addItemStats(itemStats)

        itemStats = StaticItemStats()
        itemStats[Skills.RANGED] = -8
        itemStats[Skills.ATTACK] = -2
        itemStats[Skills.EVASION] = floor(usageTier * 9).toInt() + 6
        itemStats[Skills.DEFENCE] = -1
        itemStats[Skills.WARDING] = floor(usageTier * 9).toInt() + 4
        bulwark.addItemStats(itemStats)

        itemStats = StaticItemStats()
        // The mantle has no ranged or attack penalty, only -3 defence.
        itemStats[Skills.EVASION] = floor(usageTier * 4).toInt() + 4
        itemStats[Skills.DEFENCE] = -3
        itemStats[Skills.WARDING] = floor(usageTier * 4).toInt() + 2
        mantle.addItemStats(itemStats)
    }

    /**
     * Adds one Warding guide for each of the seven armour items, then one Slayer guide for the
     * slayer gem.
     */
    private fun registerGuides() {
        addArmorGuide(boots)
        addArmorGuide(legs)
        addArmorGuide(chest)
        addArmorGuide(hood)
        addArmorGuide(gloves)
        addArmorGuide(bulwark)
        addArmorGuide(mantle)
        addSlayerGuide(slayer_gem)
    }

    private fun addArmorGuide(item: Item){
        val stack = item.stack
        // The guide unlocks at the same Warding level that is needed to equip the item. Both text
        // components embed the stack's display name.
        val guide = ItemGuide(usageLevel, stack,
                TranslationTextComponent("guide.armor.notification", stack.displayName),
                TranslationTextComponent("guide.armor.description", stack.displayName))

        // The category key is built from materialName, so every piece of one kit goes under the
        // same Warding category.
        Skills.WARDING.skillGuide.addGuide(guide, "guide.warding.category.${materialName}" )
    }


    private fun addSlayerGuide(item: Item){
        val stack = item.stack
        // Slayer gem guides unlock at `level` rather than usageLevel, matching the gem's Slayer
        // requirement, and all tiers share the "gems" category.
        val guide = ItemGuide(level, stack,
                TranslationTextComponent("guide.slayer.gem.notification", stack.displayName),
                TranslationTextComponent("guide.slayer.gem.description", stack.displayName))
        Skills.SLAYER.skillGuide.addGuide(guide, "guide.slayer.category.gems")
    }
}
