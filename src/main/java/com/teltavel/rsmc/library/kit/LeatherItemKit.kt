/*
 * Builds one leather tier: a hide, the leather tanned from it and seven ranged-armour pieces, each
 * registered under a name carrying the kit's name and tinted with [color]; the armour uses
 * ArmorColorHandler so a trim can recolour layer 1. Levels, durability and stats all derive from
 * tierValue. ItemValues.load calls mapValues after reading its table, and postInit attaches each
 * piece's Evasion requirement and combat stats.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemGloves
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.colors.ArmorColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.addEquipmentDetails
import com.teltavel.rsmc.skill.combat.addItemStats
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipmentdetail.StaticEquipmentDetails
import com.teltavel.rsmc.skill.combat.itemstat.StaticItemStats

import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.util.ResourceLocation

import kotlin.math.floor

/**
 * A kebbit hide, the leather tanned from it and the ranged armour crafted from the leather.
 */
class LeatherItemKit(name: String, val tierValue: Double, val color: Int) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * For tierValue 2.0: level 10, experience 20.0, maxUses (4 * 2 * 30) = 240, usageLevel 10;
     * level and usageLevel use the same formula.
     */
    val level = ((tierValue - 1) * 10).toInt()
    val experience = tierValue * 10
    private val maxUses = ((tierValue + 2) * tierValue * 30).toInt()
    private val usageLevel = ((tierValue - 1) * 10).toInt()
    private val colorHandler = ArmorColorHandler(color)

    val kebbit_hide = Item(Item.Properties().func_200916_a(ItemGroups.crafting)).pre("item_kebbit_hide_$name").tint(color)
    /**
     * kebbit_leather and maxUses must stay declared above the armour and cloak, because Kotlin
     * initialises properties in order and those pieces pass kebbit_leather as their base item and
     * call props().
     */
    val kebbit_leather = Item(Item.Properties().func_200916_a(ItemGroups.crafting)).pre("item_kebbit_leather_$name").tint(color)

    val vambrace = ItemGloves(props()).pre("item_vambrace_$name").tint(colorHandler)
    val buckler = Item(props()).pre("item_buckler_$name").tint(colorHandler)
    val cowl = armor("cowl", EquipmentSlotType.HEAD, 1)
    val chest = armor("chest", EquipmentSlotType.CHEST, 1)
    val legs = armor("legs", EquipmentSlotType.LEGS, 2)
    val boots = armor("boots", EquipmentSlotType.FEET, 1)
    val cloak = ItemCape(props(), kebbit_leather,
        ResourceLocation("rsmc", "textures/models/armor/leather_cloak.png"),
        ResourceLocation("rsmc", "textures/models/armor/leather_cloak_trim.png")
    ).pre("item_cloak_$name").tint(colorHandler)

    /**
     * Builds fresh Properties for each item from ItemGroups.crafting and maxUses, so every piece
     * gets the same maxUses.
     */
    private fun props() = Item.Properties().func_200916_a(ItemGroups.crafting).func_200918_c(maxUses)

    /**
     * Registered as item_<part>_<materialName>; legs pass layer 2, the other pieces layer 1.
     */
    private fun armor(part: String, slot: EquipmentSlotType, layer: Int) =
        ItemArmor(props(), slot, kebbit_leather, "leather_$layer", "leather_trim_$layer").pre("item_${part}_$materialName").tint(colorHandler)

    private fun Item.addDetails(vararg stats: Pair<SkillBase, Double>) {
        addEquipmentDetails(StaticEquipmentDetails(SkillRequirements().require(Skills.EVASION, usageLevel), CombatTypes.ranged))
        val usageTier = usageLevel / 10.0
        addItemStats(StaticItemStats().apply {
            // Each stat is floor((usageTier + 1) * factor): at usageLevel 10, chest Evasion 9.0
            // gives 18; floor rounds negatives down, so at usageLevel 5 a Magic factor of -3.0
            // gives floor(-4.5) = -5.
            for ((stat, factor) in stats) set(stat, floor((usageTier + 1) * factor).toInt())
        })
    }

    override fun mapValues() {
        // ItemValues.load reads the value table before calling this, so the hide's table value is
        // already in place.
        kebbit_leather.value = kebbit_hide.value
    }

    override fun postInit() {
        vambrace.addDetails(Skills.RANGED to 2.0, Skills.EVASION to 1.0)
        buckler.addDetails(Skills.EVASION to 5.0, Skills.MAGIC to -2.0)
        cowl.addDetails(Skills.EVASION to 3.0, Skills.SIGHT to 1.0)
        chest.addDetails(Skills.EVASION to 9.0, Skills.MAGIC to -3.0)
        legs.addDetails(Skills.EVASION to 6.0, Skills.MAGIC to -2.0)
        boots.addDetails(Skills.EVASION to 2.0)
        cloak.addDetails(Skills.EVASION to 3.0, Skills.RANGED to 1.0)
    }
}
