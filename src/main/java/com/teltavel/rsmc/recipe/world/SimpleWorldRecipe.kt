/*
 * Describes a recipe as data: a skill gate, a target block, a held item, stacks to consume and a
 * factory for stacks to hand out. When all three checks pass, apply calls applyAll, adds every
 * result stack and consumes each input stack.
 */
package com.teltavel.rsmc.recipe.world

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.block.Block
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

class SimpleWorldRecipe(
    private val requirements: SkillRequirements,
    private val target: Block,
    private val heldItem: Item,
    private val inputs: Array<ItemStack>,
    private val results: () -> Array<ItemStack>
) : WorldRecipe {

    override fun apply(world: World, pos: BlockPos, stack: ItemStack, player: PlayerEntity): Boolean {
        if (!requirements.canAccess(player)) {
            return false
        }
        val state = world.func_180495_p(pos)
        if (state.func_177230_c() != target) {
            return false
        }
        if (stack.func_77973_b() != heldItem) {
            return false
        }
        // applyAll runs before the inventory changes, and the three checks above are the only
        // conditions.
        requirements.applyAll(player)
        val inv = PlayerInventoryManager(player)
        results().forEach { inv.addItem(it) }
        inputs.forEach { inv.consumeItem(it) }

        return true
    }

}
