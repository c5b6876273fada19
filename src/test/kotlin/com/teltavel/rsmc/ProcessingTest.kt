/*
 * Checks four item-processing actions: cooking on a fire, fishing at water, smelting copper and
 * tin, and burning or refusing food by Cooking level. Each test uses its own position (x 1100 to
 * 1130), so no test meets another's block, acts through Actions as the game would, and compares
 * item counts and XP before and after. Cooldown keys in the player's persistent data are removed
 * before each attempt that is meant to go through, and each finally block passes the same position
 * to set with Blocks.field_150350_a.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraftforge.fml.Actions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProcessingTest {
    @Test
    fun `raw food used on a fire is cooked, with XP`(): Unit = with(H1) {
        // hold gets 99 here against 1 in the burn test, where only some of 20 cook; here exactly
        // one cooked item is expected.
        val cooking = hold(ItemStack(Items.field_151082_bd, 2), Skills.COOKING, 99)
        // Removes a cooldown left by an earlier test so that the first right click is accepted.
        player.persistentData.func_82580_o("lastCookTime")
        val pos = BlockPos(1100, 70, 0)
        set(pos, ItemLibrary.kit_wood_common.fire)
        val xp = cooking.experience
        try {
            assertTrue(Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP))
            // One of the two raw items was used: one cooked and one raw remain.
            assertEquals(1, count(Items.field_151083_be))
            assertEquals(1, count(Items.field_151082_bd))
            // 12.5 XP for each item cooked.
            assertEquals(12.5, cooking.experience - xp, 1e-9)
            // the cooldown refuses a second one at once
            Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
            assertEquals(1, count(Items.field_151082_bd))
        } finally {
            set(pos, Blocks.field_150350_a)
        }
    }

    @Test
    fun `a fishing tool used at water catches a fish, with XP`(): Unit = with(H1) {
        val fishing = hold(ItemStack(ItemLibrary.item_fishing_cage), Skills.FISHING, 1)
        val water = BlockPos(1110, 70, 0)
        set(water, Blocks.WATER)
        // The position and the pitch value are saved so that finally can put them back.
        val x = player.field_70165_t; val y = player.field_70163_u; val z = player.field_70161_v; val pitch = player.field_70125_A
        // Puts the player on the block above the water, at its centre: 1110.5, 71, 0.5.
        player.func_70107_b(1110.5, 71.0, 0.5)
        player.field_70125_A = 90f
        val xp = fishing.experience
        try {
            // A use may catch nothing, so up to 60 uses are made, with the catch cooldown cleared
            // before each and the loop ending at the first catch.
            for (i in 0 until 60) {
                if (count(ItemLibrary.kit_crayfish.raw) > 0) break
                player.persistentData.func_82580_o("lastFishCatch")
                Actions.useItem(player, Hand.MAIN_HAND)
            }
            assertEquals(1, count(ItemLibrary.kit_crayfish.raw))
            // Exactly one catch's XP, with nothing counted twice.
            assertEquals(ItemLibrary.kit_crayfish.experience, fishing.experience - xp, 1e-9)
            // the cooldown: nothing more is caught at once
            Actions.useItem(player, Hand.MAIN_HAND)
            assertEquals(1, count(ItemLibrary.kit_crayfish.raw))
        } finally {
            player.func_70107_b(x, y, z); player.field_70125_A = pitch
            set(water, Blocks.field_150350_a)
        }
    }

    @Test
    fun `copper and tin put in the smelter become a bronze bar, with XP, after their ticks`(): Unit = with(H1) {
        val smithing = hold(ItemStack(ItemLibrary.kit_ore_copper.item), Skills.SMITHING, 1)
        player.field_71071_by.func_70299_a(1, ItemStack(ItemLibrary.kit_ore_tin.item))
        val pos = BlockPos(1120, 70, 0)
        set(pos, ItemLibrary.block_smelter)
        val xp = smithing.experience
        try {
            assertTrue(Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP))
            // slots 0-2 inputs, 3 preview, then 27 main and the hotbar from 31
            Actions.clickSlot(player, 31, 0, ClickType.QUICK_MOVE)
            // After slot 31 moves the copper from index 0, slot 32 moves the tin from index 1 into
            // the inputs.
            Actions.clickSlot(player, 32, 0, ClickType.QUICK_MOVE)
            // Slot 3 already shows the result before any smelting tick.
            assertEquals(ItemLibrary.kit_bronze.bar.asItem(), player.field_71070_bA.getSlot(3).stack.item)
            // The bar comes on the 200th tick and not before: 199 ticks give none, and one more
            // gives one.
            Actions.tick(199)
            assertEquals(0, count(ItemLibrary.kit_bronze.bar))
            Actions.tick(1)
            assertEquals(1, count(ItemLibrary.kit_bronze.bar))
            // 6.25 XP for the one bar.
            assertEquals(6.25, smithing.experience - xp, 1e-9)
        } finally {
            // Both the container and the client's screen are closed, or the next test would start
            // with the smelter open.
            player.func_71053_j()
            Minecraft.getInstance().displayGuiScreen(null)
            set(pos, Blocks.field_150350_a)
        }
    }

    @Test
    fun `food is burnt at times below its no-burn level, without XP, and refused below its level`(): Unit = with(H1) {
        // Twenty raw items with hold given level 1; index 1 gets an item that needs a higher
        // Cooking level.
        val cooking = hold(ItemStack(Items.field_151082_bd, 20), Skills.COOKING, 1)
        player.field_71071_by.func_70299_a(1, ItemStack(Items.field_196086_aW))
        val pos = BlockPos(1130, 70, 0)
        set(pos, ItemLibrary.kit_wood_common.fire)
        val xp = cooking.experience
        try {
            // Twenty attempts, each with the cooldown removed, so all 20 raw items get used.
            repeat(20) {
                player.persistentData.func_82580_o("lastCookTime")
                Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
            }
            assertEquals(0, count(Items.field_151082_bd))
            val cooked = count(Items.field_151083_be)
            // Neither all nor none cooked, so both burning and cooking happened.
            assertTrue(cooked in 1..19, "$cooked")
            // XP is paid only for cooked items: 7 cooked would give 7 × 12.5 = 87.5.
            assertEquals(cooked * 12.5, cooking.experience - xp, 1e-9)
            // cod needs Cooking 25
            player.field_71071_by.field_70461_c = 1
            // With field_70461_c at 1 the right click works on the index 1 stack; its count
            // staying 1 shows the refusal.
            player.persistentData.func_82580_o("lastCookTime")
            Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
            assertEquals(1, count(Items.field_196086_aW))
        } finally {
            // Put back to 0 so later tests act on the index 0 stack.
            player.field_71071_by.field_70461_c = 0
            set(pos, Blocks.field_150350_a)
        }
    }
}
