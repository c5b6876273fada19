/*
 * Builds one wood type's full set of blocks and items from a single numeric tier. It then wires in
 * their skill requirements, construction costs, guides and combat stats. The init block derives
 * level, experience, durability, harvest level, burn time and hardness from tierValue, then
 * creates every block and item in a fixed order. Slab, stairs, fence, gate and door are all built
 * from planks. postInit reads those derived numbers and the finished blocks and bows, so it relies
 * on init having completed. featureSupplier is called twice: once with true for the sapling, and
 * once with false for the feature field.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockCompostBin
import com.teltavel.rsmc.block.BlockDoor
import com.teltavel.rsmc.block.BlockFire
import com.teltavel.rsmc.block.BlockLog
import com.teltavel.rsmc.block.BlockLogGen
import com.teltavel.rsmc.block.BlockPlanks
import com.teltavel.rsmc.block.BlockSapling
import com.teltavel.rsmc.block.BlockSlab
import com.teltavel.rsmc.block.BlockStairs
import com.teltavel.rsmc.block.BlockTreeLeaves
import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.behavior.NO_ANIMATE_TICK
import com.teltavel.rsmc.item.ItemBow
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.setBreakRequirement
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.FireColorHandler
import com.teltavel.rsmc.library.item.colors.PlantColorHandler
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillData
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
import com.teltavel.rsmc.skill.farming.data.WoodTreeData
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.world.BlockGenerator

import net.minecraft.block.Block
import net.minecraft.block.FenceBlock
import net.minecraft.block.FenceGateBlock
import net.minecraft.block.material.Material
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.gen.feature.AbstractTreeFeature
import net.minecraft.world.gen.feature.NoFeatureConfig

import kotlin.math.ceil
import kotlin.math.floor

/**
 * The superclass receives the reciprocal of the tier, so tierValue 2.0 passes 0.5. T must be both
 * a tree feature and a BlockGenerator because the kit uses it as each.
 */
class WoodItemKit<T>(name: String, tierValue: Double, color: Int, light: Int, leavesColor: Int, compost: Block, featureSupplier: (Boolean, WoodItemKit<*>) -> T, plankParticles: BlockAnimateTick = NO_ANIMATE_TICK, logParticles: BlockAnimateTick = NO_ANIMATE_TICK, leavesParticles: BlockAnimateTick = NO_ANIMATE_TICK, material: Material = ItemLibrary.material_hard_wood): ItemKit(name, 1f / tierValue.toFloat()), SeedProvider where T : AbstractTreeFeature<NoFeatureConfig>, T : BlockGenerator {
    val level: Int
    val experience: Double
    val maxUses: Int
    private val usageLevel: Int
    private val harvestLevel: Int
    private val burnTime: Int
    private val hardness: Float
    val log_gen: Block
    val log: Block
    val leaves: Block
    val sapling: Block
    val planks: Block
    val fire: Block
    val bin: Block
    val farming: Block
    val slab: Block
    val stairs: Block
    val fence: Block
    val fence_gate: Block
    val door: Block
    override val seed: ItemSeed
    val unstrung_shortbow: Item
    val unstrung_longbow: Item
    val shortbow: ItemBow
    val longbow: ItemBow
    val feature: T
    val tierValue: Double
    val color: Int

    /**
     * Worked example for tierValue 2.0: experience 50, level 15, maxUses 400, usageLevel 10,
     * harvestLevel 1, burnTime 2400 and hardness 6. For tier 1.0 these are 20, 0, 150, 0, 0, 1200
     * and 3.
     */
    init {
        this.tierValue = tierValue
        this.color = color
        // Experience grows quadratically with tier: tier 1 gives (5+15)*1 = 20, and tier 3 gives
        // (15+15)*3 = 90.
        experience = (5 * tierValue + 15.0) * tierValue
        // toInt truncates toward zero, so a fractional tier such as 1.5 gives 15*0.5 = 7.5, which
        // becomes 7.
        level = (15.0 * (tierValue - 1)).toInt()
        // Passed into the item properties of both bows, so the shortbow and longbow share one
        // value.
        maxUses = ((tierValue + 2.0) * tierValue * 50.0).toInt()
        usageLevel = (10.0 * (tierValue - 1)).toInt()
        harvestLevel = (tierValue - 1).toInt()
        // Handed to the fire block, so higher tiers give proportionally larger values: 1200 per
        // tier unit.
        burnTime = (tierValue * 1200.0).toInt()
        hardness = (tierValue * 3.0).toFloat()
        // log_gen and log share properties and particles. Only log gets a firemaking requirement
        // here, and log_gen receives its woodcutting break requirement later in postInit.
        log_gen = BlockLogGen(logProps(material, hardness, harvestLevel), logParticles, this).pre("block_log_${name}_gen", ItemGroups.fletching)
        log = BlockLog(
            logProps(material, hardness, harvestLevel),
            logParticles,
            SkillRequirements().require(SkillData(Skills.FIREMAKING, level, experience)),
            this
        ).pre("block_log_$name", ItemGroups.fletching)
        leaves = BlockTreeLeaves(
            LEAVES_PROPERTIES,
            leavesParticles
        ).pre("block_leaves_$name", ItemGroups.fletching).tint(leavesColor)
        // The sapling gets its own feature instance from featureSupplier, separate from the
        // feature field created at the end of init.
        sapling = BlockSapling(featureSupplier(true, this), SAPLING_PROPERTIES, leavesParticles).pre("block_sapling_$name", ItemGroups.fletching)
        // Planks demand the same firemaking level as logs but give a tenth of the experience, e.g.
        // 5 instead of 50 at tier 2.
        planks = BlockPlanks(
            conProps(harvestLevel).func_200951_a(light),
            plankParticles,
            SkillRequirements().require(SkillData(Skills.FIREMAKING, level, experience / 10.0))
        ).pre("block_planks_$name", ItemGroups.fletching).tint(this.color)
        // The fire tint is wrapped in FireColorHandler, unlike the plain color tint used on the
        // other wood blocks.
        fire = BlockFire(logProps(Material.field_151575_d, hardness, harvestLevel), burnTime, logParticles).pre("block_fire_$name").tint(FireColorHandler(this.color))
        bin = BlockCompostBin(
            conProps(harvestLevel),
            plankParticles,
            compost
        ).pre("block_bin_$name", ItemGroups.farming).tint(this.color)
        farming = ItemFactories.farming("block_farming_tree_$name", PlantColorHandler(this.color, leavesColor))
        // Slab, stairs, fence, gate and door all take their properties or state from planks, so
        // planks must be assigned before these lines.
        slab = BlockSlab(Block.Properties.func_200950_a(planks)).pre("block_slab_$name", ItemGroups.fletching).tint(this.color)
        stairs = BlockStairs(planks.func_176223_P(), Block.Properties.func_200950_a(planks)).pre("block_stairs_$name", ItemGroups.fletching).tint(this.color)
        fence = FenceBlock(Block.Properties.func_200950_a(planks)).pre("block_fence_$name", ItemGroups.fletching).tint(this.color)
        fence_gate = FenceGateBlock(Block.Properties.func_200950_a(planks)).pre("block_fence_gate_$name", ItemGroups.fletching).tint(this.color)
        door = BlockDoor(Block.Properties.func_200950_a(planks)).pre("block_door_$name", ItemGroups.fletching).tint(this.color)
        seed = ItemSeed(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_tree_seed_$name").tint(this.color)
        unstrung_shortbow = Item(Item.Properties().func_200916_a(ItemGroups.fletching)).pre("item_unstrung_shortbow_$name").tint(this.color)
        unstrung_longbow = Item(Item.Properties().func_200916_a(ItemGroups.fletching)).pre("item_unstrung_longbow_$name").tint(this.color)
        // The shortbow uses 2400 here and the longbow 3000. The same numbers are repeated in
        // postInit's addDetails calls, so change both places together.
        shortbow = ItemBow(
            Item.Properties().func_200916_a(ItemGroups.fletching).func_200918_c(maxUses),
            SkillRequirements().require(Skills.RANGED, usageLevel),
            2400L
        ).pre("item_shortbow_$name").tint(this.color)
        longbow = ItemBow(
            Item.Properties().func_200916_a(ItemGroups.fletching).func_200918_c(maxUses),
            SkillRequirements().require(Skills.RANGED, usageLevel),
            3000L
        ).pre("item_longbow_$name").tint(this.color)
        // The feature is created last, after every block and item of the kit exists.
        feature = featureSupplier(false, this).pre("feature_tree_$name")
    }

    /**
     * A new WoodTreeData is built on every read, wrapping this kit.
     */
    val plantData: WoodTreeData
        get() = WoodTreeData(this)

    /**
     * Attaches ranged equipment details gated by the ranged requirement at usageLevel, plus weapon
     * details. Both bows pass isTwo true.
     */
    private fun Item.addDetails(skill: SkillBase, isTwo: Boolean, attackTime: Long) {
        addEquipmentDetails(
            StaticEquipmentDetails(
                SkillRequirements().require(skill, usageLevel),
                CombatTypes.ranged
            )
        )
        addWeaponDetails(StaticWeaponDetails(isTwo, attackTime))
    }

    /**
     * The plank value is derived from the log value, so log.value must already be set before this
     * runs.
     */
    override fun mapValues() {
        planks.value = log.value / 4
    }

    /**
     * Experience and nail count are both scaled by the multiplier, with nails rounded up. At tier
     * 2, a fence gets 25*4/3 ≈ 33.3 experience and ceil(4*4/3) = 6 nails. Every piece uses the
     * kit's level and the "wood" material.
     */
    private fun construction(block: Block, exp: Double, nails: Double, multiplier: Double, prefab: Boolean = false) {
        block.addConstruction(
            level,
            exp * multiplier,
            "wood",
            ceil(nails * multiplier).toInt(),
            prefab
        )
    }

    override fun postInit() {
        val plankExperience = experience * 0.5
        val nailsPerPlank = 2.0 * tierValue
        // Only planks are flagged as prefab. Slab (0.5), stairs (1.5), fence (4/3), gate (2) and
        // door (2) cost multiples of one plank. At tier 2 one plank gives 25 experience and 4
        // nails, and a slab gives 12.5 experience and 2 nails.
        construction(planks, plankExperience, nailsPerPlank, 1.0, true)
        construction(slab, plankExperience, nailsPerPlank, 0.5)
        construction(stairs, plankExperience, nailsPerPlank, 1.5)
        construction(fence, plankExperience, nailsPerPlank, 4.0 / 3.0)
        construction(fence_gate, plankExperience, nailsPerPlank, 2.0)
        construction(door, plankExperience, nailsPerPlank, 2.0)
        log_gen.setBreakRequirement(SkillRequirements().require(Skills.WOODCUTTING, level, experience))

        // Logs get a woodcutting break guide and a firemaking guide, both at the kit's level.
        ItemLibrary.addBreakGuide(log, Skills.WOODCUTTING, level, "logs")
        addSimpleGuide(log.stack, Skills.FIREMAKING)
        addWieldingGuide("shortbows", shortbow)
        addWieldingGuide("longbows", longbow)
        shortbow.addDetails(Skills.RANGED, true, 2400L)
        longbow.addDetails(Skills.RANGED, true, 3000L)
        // At tier 2, average is 1.5, giving the shortbow ranged 27 and sight 20 and the longbow
        // ranged 25 and sight 27. At tier 1 all bonuses are zero, leaving base values of 5 and 6.
        val average = (tierValue - 1) * 1.5
        shortbow.addItemStats(
            StaticItemStats().apply {
                set(Skills.RANGED, 5 + floor(15.0 * average).toInt())
                set(Skills.SIGHT, 5 + floor(10.0 * average).toInt())
            }
        )
        longbow.addItemStats(
            StaticItemStats().apply {
                set(Skills.RANGED, 6 + floor(13.0 * average).toInt())
                set(Skills.SIGHT, 6 + floor(14.0 * average).toInt())
            }
        )
    }

    /**
     * Log guides use the firemaking/woodcutting level, while wielding guides use the lower
     * usageLevel and always the ranged skill.
     */
    private fun addSimpleGuide(stack: ItemStack, skill: SkillBase) {
        addGuide("logs", "logs", level, stack, skill)
    }

    private fun addWieldingGuide(category: String, item: Item) {
        addGuide(category, "wielding", usageLevel, item.stack, Skills.RANGED)
    }

    /**
     * Builds notification and description translation keys from title, each taking the stack's
     * name component as argument. The guide is filed under the key "guide.<skill
     * name>.category.<category>".
     */
    private fun addGuide(category: String, title: String, level: Int, stack: ItemStack, skill: SkillBase) {
        skill.skillGuide.addGuide(ItemGuide(level, stack, TranslationTextComponent("guide.$title.notification", stack.func_200301_q()), TranslationTextComponent("guide.$title.description", stack.func_200301_q())), "guide.${skill.name}.category.$category")
    }
}
