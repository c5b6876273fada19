/*
 * Turns certain blocks into other blocks when this hoe is used on them, and may hand the player an
 * item as part of the change. A use passes through the skill check and the block lookup, then
 * plays a sound and finally makes the side-only changes.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.block.Blocks
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.ItemUseContext
import net.minecraft.util.ActionResultType
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvents

class ItemHoe(properties: Properties, private val baseItem: Item, private val requirements: SkillRequirements) : Item(properties), DecoratableItem {
    /**
     * Each key is the block that was clicked and maps to a pair: the block to put in its place and
     * the item to give the player. An empty stack means no item is given.
     */
    private val mappings = hashMapOf(
        Blocks.field_196658_i to (Blocks.field_150346_d to ItemStack.field_190927_a),
        Blocks.field_150346_d to (Blocks.field_150350_a to ItemStack(Blocks.field_150346_d))
    )

    /**
     * The same base item is returned for every stack.
     */
    override fun getBaseItem(stack: ItemStack): Item = baseItem

    override fun func_195939_a(context: ItemUseContext): ActionResultType {
        val player = context.func_195999_j() ?: return ActionResultType.PASS
        val world = context.func_195991_k()

        if(!requirements.checkAndNotify(world, player)) {
            return ActionResultType.PASS
        }

        val pos = context.func_195995_a()
        val state = world.func_180495_p(pos)
        val block = state.func_177230_c()
        // A block missing from mappings gives PASS, so the item falls back to its default
        // behaviour.
        val mapping = mappings[block] ?: return ActionResultType.PASS
        val (convertTo, newItem) = mapping

        if(!newItem.func_190926_b() && !world.field_72995_K) {
            // The stored stack is shared by every use, so only the func_77946_l result goes to the
            // inventory.
            PlayerInventoryManager(player).addItem(newItem.func_77946_l())
        }
        // The sound is played outside the world.field_72995_K check, so it runs on both sides.
        world.func_184133_a(player, pos, SoundEvents.field_187693_cj, SoundCategory.BLOCKS, 1f, 1f)
        if(!world.field_72995_K) {
            // Flag value 11 is passed to func_180501_a as it stands.
            world.func_180501_a(pos, convertTo.func_176223_P(), 11)
            // Adds 1 via func_222118_a; the callback sends the break animation for the hand from
            // the context.
            context.func_195996_i().func_222118_a(1, player, { it.sendBreakAnimation(context.hand) })
            requirements.applyAll(player)
        }
        return ActionResultType.SUCCESS
    }
}
