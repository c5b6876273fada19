/*
 * Builds the mod's blocks from a few preset property chains, pairing each with skill requirements,
 * drop logic, a name and item group via pre, and tint colors. Property objects for leaves, plants,
 * storage and compost are created once, when ItemFactories is first used, and shared by every
 * block of that kind. Ore properties are instead built on each call from the caller's harvest
 * level and hardness. Blocks from farming and compost are also collected in public sets for other
 * code to look up.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.block.BlockCrop
import com.teltavel.rsmc.block.BlockFarming
import com.teltavel.rsmc.block.BlockHarvestLeaves
import com.teltavel.rsmc.block.BlockOre
import com.teltavel.rsmc.block.BlockStorage
import com.teltavel.rsmc.block.behavior.HarvestDropProvider
import com.teltavel.rsmc.block.behavior.HarvestLeavesDropProvider
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.kit.HarvestProvider
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills

import java.util.Random

import net.minecraft.block.Block
import net.minecraft.block.SoundType
import net.minecraft.block.material.Material
import net.minecraft.item.ItemGroup
import net.minecraft.item.ItemStack
import net.minecraft.util.BlockRenderLayer
import net.minecraftforge.common.ToolType

object ItemFactories {
    /**
     * One instance is handed to every BlockHarvestLeaves, so a change here affects all of them.
     */
    private val leavesProperties = Block.Properties.func_200945_a(Material.field_151584_j)
        .func_200947_a(SoundType.field_185850_c)
        .func_200948_a(0.3f, 10000f)

    /**
     * Shared by crops from harvestBlock and by blocks from farming.
     */
    private val plantProperties = Block.Properties.func_200945_a(Material.field_151585_k)
        .func_200947_a(SoundType.field_185850_c)
        .func_200948_a(2f, 10000f)
        .func_200942_a()

    /**
     * Gains one new block per farming call and never removes entries.
     */
    val farmingBlocks = HashSet<Block>()

    private val storageBlockProperties = Block.Properties.func_200945_a(Material.field_151573_f)
        .func_200947_a(SoundType.field_185852_e)
        .func_200948_a(4f, 10000f)
        .harvestLevel(2)
        .harvestTool(ToolType.PICKAXE)

    private val compostProperties = Block.Properties.func_200945_a(Material.field_151578_c)
        .func_200947_a(SoundType.field_185849_b)
        .func_200948_a(.5f, 10000f)

    val compostBlocks = HashSet<Block>()


    fun oreBlock(
        name: String, harvest: Int, level: Int, experience: Double, respawn: Int,
        hardness: Float, color: Int, itemGetter: (Random) -> List<ItemStack>
    ): Block {
        // Built fresh on each call because harvest level and hardness vary per ore; the second
        // func_200948_a value stays fixed at 10000f, as in the shared presets.
        val props = Block.Properties.func_200945_a(Material.field_151576_e)
            .func_200947_a(SoundType.field_185851_d)
            .harvestLevel(harvest)
            .func_200948_a(hardness, 10000f)
            .harvestTool(ToolType.PICKAXE)

        // For example, level 15 and experience 17.5 become require(Skills.MINING, 15, 17.5).
        val ore = BlockOre(
            props,
            SkillRequirements().require(Skills.MINING, level, experience),
            respawn,
            itemGetter
        )

        return ore.pre(name, ItemGroups.smithing).tint(color)
    }

    fun harvestLeaves(
        name: String,
        level: Int,
        harvestExp: Double,
        kit: HarvestProvider,
        vararg colors: Int
    ): Block {
        // Drop bounds are fixed at 1 and 3 here, whereas harvestBlock takes min and max from its
        // caller.
        val ret = BlockHarvestLeaves(
            leavesProperties,
            SkillRequirements().require(Skills.FARMING, level, harvestExp),
            HarvestLeavesDropProvider(1, 3, kit)
        )
        // colors is spread, so any number of tint values, including none, reach tint.
        return ret.pre(name, ItemGroups.farming).tint(*colors)
    }

    /**
     * Unlike the other builders, it calls neither pre nor tint, so the returned crop gets no name
     * or group here.
     */
    fun harvestBlock(level: Int, exp: Double, kit: HarvestProvider, min: Int, max: Int): Block {
        return BlockCrop(
            plantProperties,
            SkillRequirements().require(Skills.FARMING, level, exp),
            HarvestDropProvider(min, max, kit)
        )
    }

    fun farming(name: String, handler: BlockColorDelegate): Block {
        // handler is passed to tint in place of fixed color values.
        val ret = BlockFarming(plantProperties).pre(name).tint(handler)
        farmingBlocks.add(ret)
        return ret
    }

    fun storageBlock(renderLayer: BlockRenderLayer, name: String, group: ItemGroup, color: Int): Block {
        return BlockStorage(storageBlockProperties, renderLayer)
            .pre(name, group)
            .tint(color)
    }

    fun compost(name: String): Block {
        // A plain Block, with no item group passed to pre, is recorded in compostBlocks.
        val ret = Block(compostProperties).pre(name)
        compostBlocks.add(ret)
        return ret
    }
}
