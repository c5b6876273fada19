/*
 * Fishing recipe that matches on the tool's item, then the block at the position, then a biome
 * predicate, in that order. The same skill requirements decide whether a player may use it and are
 * applied once it completes.
 */
package com.teltavel.rsmc.recipe.fishing

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.block.Block
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraft.world.biome.Biome

class FishingRecipeBiome(
    private val fishingTool: Item,
    private val source: Block,
    private val requirements: SkillRequirements,
    private val resultStacks: Array<ItemStack>,
    private val catchChance: Double,
    private val biomeCheck: (biome: Biome) -> Boolean
) : FishingRecipe {

    override fun canPlayerAccess(player: PlayerEntity): Boolean {
        return requirements.canAccess(player)
    }

    override fun matches(world: World, pos: BlockPos, tool: ItemStack): Boolean {
        if (tool.item != fishingTool) return false

        // The biome is only looked up after both the tool and the block have matched.
        val state = world.getBlockState(pos)
        if (state.block != source)return false
        val biome = world.getBiome(pos)

        return biomeCheck(biome)
    }

    override val result: Array<ItemStack> get() {
        // Each stored stack is copied, so callers can change the returned stacks without altering
        // the recipe's results.
        return Array(resultStacks.size, { resultStacks[it].copy() })
    }

    override fun onRecipeCompleted(player: PlayerEntity) {
        requirements.applyAll(player)
    }

    /**
     * The player is ignored, so every call returns the fixed chance given at construction.
     */
    override fun getCatchChance(player: PlayerEntity): Double {
        return catchChance
    }
}
