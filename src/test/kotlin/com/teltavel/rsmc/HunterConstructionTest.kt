/*
 * Tests Hunter traps and Construction building with small helpers over the shared player and
 * world. trap clears a space, sets the trap on stone, ticks until the trap block is gone and
 * reports whether it caught, and caught accepts a miss only when a failure message explains it.
 * Catch tests retry up to five times with any, stopping at the first catch. The Construction tests
 * check building blocks with nails and the carpenter table's room prefab.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HunterConstructionTest {
    private val player get() = Game.player
    private val world get() = Game.world

    private fun reset(skill: com.teltavel.rsmc.skill.SkillBase, level: Int) {
        player.field_71071_by.func_174888_l()
        player.messages.clear()
        player.rsmc.skills[skill].currentLevel = level
    }

    private fun set(pos: BlockPos, block: Block) = world.func_175656_a(pos, block.func_176223_P())
    private fun count(item: Item) = player.field_71071_by.field_70462_a.filter { it.func_77973_b() == item }.sumOf { it.func_190916_E() }
    private fun keys() = player.messages.mapNotNull { (it as? TranslationTextComponent)?.key }

    // Sets the trap on stone at [pos] (with [extra] placed first) and ticks until it is gone: true for a catch.
    private fun trap(trap: Block, pos: BlockPos, catch: Item, extra: () -> Unit = {}): Boolean {
        // Clears 5 × 3 × 5 = 75 positions so that a block left by an earlier attempt at the same
        // place cannot touch the trap. extra runs after this so its block survives.
        for (x in -2..2) for (z in -2..2) for (y in 0..2) set(pos.func_177982_a(x, y, z), Blocks.field_150350_a)
        set(pos.func_177977_b(), Blocks.field_150348_b)
        extra()
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(trap))
        Actions.useItemOnBlock(player, pos.func_177977_b(), Hand.MAIN_HAND, Direction.UP)
        val xp = player.rsmc.skills[Skills.HUNTER].experience
        val items = count(catch)
        // Ticks one at a time only while the trap block is still there, for at most 3000 ticks.
        // The remaining loop passes do nothing once it is gone, and a trap still standing fails
        // the assertion that follows.
        for (i in 0 until 3000) if (world.func_180495_p(pos).func_177230_c() == trap) Actions.tick(1)
        assertTrue(world.func_180495_p(pos).func_177230_c() != trap)
        // A catch needs exactly one more of the item and any rise in Hunter XP.
        return count(catch) == items + 1 && player.rsmc.skills[Skills.HUNTER].experience > xp
    }

    // A trap that ended without a catch says why
    private fun caught(caught: Boolean) = caught.also {
        // Passes for a catch, or for a miss with the failure or collapse key. The chat is then
        // cleared so the next attempt's keys start fresh.
        assertTrue(it || keys().any { k -> k == "info.trap.failure" || k == "info.trap.collapse" })
        player.messages.clear()
    }

    @Test
    fun `a bird snare and a deadfall break only for their owner, and end in a catch with XP, or a failure`() {
        reset(Skills.HUNTER, 99)
        val thief = Launcher.logIn("H3Thief")
        try {
            for (trap in listOf(ItemLibrary.block_trap_bird_snare, ItemLibrary.block_trap_deadfall)) {
                val pos = BlockPos(3130, 64, 0)
                set(pos.func_177977_b(), Blocks.field_150348_b)
                player.setHeldItem(Hand.MAIN_HAND, ItemStack(trap))
                Actions.useItemOnBlock(player, pos.func_177977_b(), Hand.MAIN_HAND, Direction.UP)
                assertFalse(Actions.breakBlock(thief, pos))
                assertTrue(Actions.breakBlock(player, pos))
            }
        } finally {
            Actions.logOut(thief)
        }
        // Each attempt goes through caught, so a miss without an explaining message fails the test
        // even if a later attempt would catch.
        assertTrue((1..5).any { caught(trap(ItemLibrary.block_trap_bird_snare, BlockPos(3100, 64, 0), ItemLibrary.item_feather_red)) })
        val pos = BlockPos(3110, 64, 0)
        assertTrue((1..5).any {
            player.field_71071_by.field_70462_a[1] = ItemStack(Blocks.field_150347_e)
            caught(trap(ItemLibrary.block_trap_deadfall, pos, ItemLibrary.kit_common.kebbit_hide) { set(pos.func_177976_e(), Blocks.field_150347_e) })
        })
    }

    @Test
    fun `a bird snare with a block beside it falls apart`() {
        reset(Skills.HUNTER, 99)
        val pos = BlockPos(3120, 64, 0)
        // The set_faster key must be the only message, and it is not one of the keys caught
        // accepts, so this test checks keys directly.
        assertFalse(trap(ItemLibrary.block_trap_bird_snare, pos, ItemLibrary.item_feather_red) { set(pos.func_177974_f(), Blocks.field_150348_b) })
        assertEquals(listOf("info.trap.set_faster"), keys())
    }

    @Test
    fun `a building block needs nails in the off hand, uses them up and gives construction XP`() {
        reset(Skills.CONSTRUCTION, 99)
        val planks = ItemLibrary.kit_wood_common.planks
        val pos = BlockPos(3200, 64, 0)
        set(pos, Blocks.field_150348_b)
        set(pos.func_177984_a(), Blocks.field_150350_a)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(planks, 2))
        Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
        assertTrue(world.func_175623_d(pos.func_177984_a()))

        player.setHeldItem(Hand.OFF_HAND, ItemStack(ItemLibrary.kit_bronze.nails, 5))
        val xp = player.rsmc.skills[Skills.CONSTRUCTION].experience
        Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
        assertEquals(planks, world.func_180495_p(pos.func_177984_a()).func_177230_c())
        // The off hand drops from 5 nails to 3, so one building block uses two nails.
        assertEquals(3, player.func_184592_cb().func_190916_E())
        assertTrue(player.rsmc.skills[Skills.CONSTRUCTION].experience > xp)
    }

    @Test
    fun `the carpenter table makes a room prefab from material, nails and size, and placing it builds the room`() {
        reset(Skills.CONSTRUCTION, 99)
        val planks = ItemLibrary.kit_wood_common.planks
        val nails = ItemLibrary.kit_bronze.nails
        val table = BlockPos(3300, 64, 0)
        set(table, ItemLibrary.block_carpenter_table)
        Actions.rightClickBlock(player, table, Hand.MAIN_HAND, Direction.UP)
        // A 4x4 room takes 64 planks and 2 bronze nails for each
        listOf(0 to ItemStack(planks, 64), 1 to ItemStack(nails, 64), 2 to ItemStack(nails, 64),
            49 to ItemStack(planks), 50 to ItemStack(nails), 51 to ItemStack(Blocks.field_150346_d, 4)).forEach { (slot, stack) ->
            player.field_71071_by.field_70462_a[0] = stack
            // Container slot 79 is clicked to pick up what was put in inventory slot 0, then the
            // target slot is clicked to drop it there. This depends on the table container's slot
            // layout.
            Actions.clickSlot(player, 79, 0, ClickType.PICKUP)
            Actions.clickSlot(player, slot, 0, ClickType.PICKUP)
        }
        val xp = player.rsmc.skills[Skills.CONSTRUCTION].experience
        // The test gives the table 64 × 20 = 1280 ticks with the screen open before the prefab is
        // counted.
        Actions.tick(64 * 20)
        player.closeScreen()
        assertEquals(1, count(ItemLibrary.item_construction_prefab))
        assertTrue(player.rsmc.skills[Skills.CONSTRUCTION].experience > xp)

        val pos = BlockPos(3320, 64, 0)
        // Clears a 6 by 6 by 7 region covering x from -4 to 1 and z from -1 to 4 around pos, so
        // the room has room to be built.
        for (x in -4..1) for (z in -1..4) for (y in 0..6) set(pos.func_177982_a(x, y, z), Blocks.field_150350_a)
        set(pos, Blocks.field_150348_b)
        player.setHeldItem(Hand.MAIN_HAND, player.field_71071_by.field_70462_a.first { it.func_77973_b() == ItemLibrary.item_construction_prefab })
        val yaw = player.field_70177_z
        // Yaw 0 fixes which way the room is built. The old yaw is put back right after the click,
        // so later tests keep the player's heading.
        player.field_70177_z = 0f // facing south, the room reaches to -x and +z
        Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
        player.field_70177_z = yaw
        assertEquals(0, count(ItemLibrary.item_construction_prefab))
        // Spot checks of the built room: five positions that must be planks, with the position in
        // the failure message, and two inside that must stay empty.
        for (p in listOf(pos, pos.func_177982_a(-3, 0, 3), pos.func_177982_a(-1, 5, 2), pos.func_177982_a(0, 2, 0), pos.func_177982_a(-3, 4, 3)))
            assertEquals(planks, world.func_180495_p(p).func_177230_c(), "$p")
        assertTrue(world.func_175623_d(pos.func_177982_a(-1, 2, 1)))
        assertTrue(world.func_175623_d(pos.func_177982_a(-1, 1, 0)))
    }
}
