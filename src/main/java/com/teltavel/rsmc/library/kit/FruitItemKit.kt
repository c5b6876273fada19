/*
 * Builds one fruit tree's game content from a tier value and colors: leaves and farming blocks,
 * seed, fruit, juice liquid and tree feature, all created in the constructor. A later postInit
 * call adds the leaves' farming break requirement, a herblore juicing guide entry and the juice's
 * potion mixin. mapValues derives the fruit and juice values from the seed's value, so the seed
 * needs its value before that call.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.ItemFruit
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.item.setBreakRequirement
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.PlantColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.FruitTreeData
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.skill.herblore.data.HerbloreData
import com.teltavel.rsmc.skill.herblore.data.PotionMixin
import com.teltavel.rsmc.world.BlockGenerator

import net.minecraft.block.Block
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.gen.feature.AbstractTreeFeature
import net.minecraft.world.gen.feature.NoFeatureConfig

/**
 * The factor handed to ItemKit is the reciprocal of the tier, so tier 2 gives 0.5.
 */
class FruitItemKit<T>(name: String, tierValue: Double, featureSupplier : (Boolean, Block) -> T, color: Int, fruitColor: Int, vararg leafColors: Int
) : ItemKit(name, 1F / tierValue.toFloat()), HarvestProvider where T : AbstractTreeFeature<NoFeatureConfig>, T : BlockGenerator{

    val level : Int
    val experience : Double
    val leaves : Block
    val farming : Block
    val liquid : Item

    override val seed : ItemSeed
    override val harvest : ItemFruit

    val feature: T

    val tierValue : Double
    val color: Int

    fun getPlantData(): FruitTreeData = FruitTreeData(this)

    init{
        this.tierValue = tierValue
        this.color = color
        // Level grows 15 per tier above 1 and is truncated toward zero, so tier 1 gives 10 and
        // tier 2.5 gives 22 + 10 = 32.
        this.level = (((this.tierValue - 1) * 15)).toInt() + 10
        // Tier 2.5 gives 37.5 experience; leaves get half of it.
        this.experience = (this.tierValue * 15)

        this.leaves = ItemFactories.harvestLeaves("block_leaves_$name", level, experience / 2, this, *leafColors)
        this.farming = ItemFactories.farming("block_farming_fruit_$name", PlantColorHandler(Colors.COLOR_WOOD_COMMON, Colors.COLOR_LEAVES_WILLOW, fruitColor))

        // The liquid is created before the fruit because the fruit's constructor takes it.
        liquid = Item(Item.Properties().func_200916_a(ItemGroups.herblore)).pre("item_liquid_$name").tint(0xFFFFFF, this.color)

        seed = ItemSeed(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_fruit_seed_$name").tint(this.color)
        harvest = ItemFruit(Item.Properties().func_200916_a(ItemGroups.farming), SkillRequirements().require(Skills.HERBLORE, level, experience), liquid).pre("item_fruit_$name")
        // The feature is built from the leaves block, so this must come after the leaves are
        // created.
        feature = featureSupplier(false, leaves).pre("feature_tree_$name")
    }

    override fun postInit() {
        leaves.setBreakRequirement(SkillRequirements().require(Skills.FARMING, level, experience / 2))

        val stack = ItemStack(harvest)
        val guide = ItemGuide(level, stack,
            TranslationTextComponent("guide.herblore.juice.notification", stack.func_200301_q()),
            TranslationTextComponent("guide.herblore.juice.description", stack.func_200301_q()))

        Skills.HERBLORE.skillGuide.addGuide(guide, "guide.herblore.category.juicing")

        // The mixin's experience is (tier + 1) * 50, and its second argument is the truncated tier
        // plus one, so tier 2 gives 150 and 3.
        HerbloreData.addLiquid(liquid, PotionMixin(
            SkillRequirements().require(Skills.HERBLORE, level, (tierValue + 1) * 50), tierValue.toInt() + 1, 0.0, this.color))
    }

    override fun mapValues() {
        // The fruit is worth a quarter of the seed, so a seed worth 40 makes the fruit worth 10.
        harvest.value = seed.value / 4
        // Juice is worth 90% of the fruit plus the water it is mixed with
        liquid.value = (harvest.value + ItemLibrary.item_liquid_water.value) * 9 / 10
    }

}
