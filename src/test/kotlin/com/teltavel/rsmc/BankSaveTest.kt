/*
 * Tests the bank container and the saving of a player's RSMC data. The first two tests drive the
 * bank screen, opened with its key binding, through slot clicks. They check that deposits merge
 * past a normal stack, withdrawals stop at a full inventory, a right click takes one item and the
 * page buttons wrap. The third test writes skills, bank, equipment and coins on world save and on
 * logout, then checks them after reading into a fresh entity and after a respawn clone.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.container.ContainerBank
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.screen.ScreenBank
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.nbt.CompoundNBT
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.world.WorldEvent
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher
import net.minecraftforge.fml.client.registry.ClientRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BankSaveTest {
    /**
     * Finds the registered key binding by its description; first throws if no binding matches.
     */
    private fun key(name: String) = ClientRegistry.keyBindings.first { it.keyDescription == "key.rsmc.$name" }

    @Test
    fun `the bank key opens the bank, which stacks deposits beyond a stack, pages and gives withdrawals back`() {
        val player = Game.player
        val inv = player.field_71071_by
        inv.func_174888_l()
        player.rsmc.bank.func_174888_l()
        inv.func_70299_a(0, ItemStack(Blocks.COBBLESTONE, 64))
        inv.func_70299_a(1, ItemStack(Blocks.COBBLESTONE, 64))
        Actions.pressKey(key("bank"))
        try {
            val bank = player.field_71070_bA as ContainerBank
            assertTrue(Minecraft.getInstance().currentScreen is ScreenBank)
            // player slots: 27 main from 54, then the hotbar from 81; page buttons at 90 and 91
            Actions.clickSlot(player, 81, 0, ClickType.QUICK_MOVE)
            Actions.clickSlot(player, 82, 0, ClickType.QUICK_MOVE)
            assertTrue(inv.func_70301_a(0).isEmpty && inv.func_70301_a(1).isEmpty)
            assertEquals(128, bank.bankInventory.func_70301_a(0).wrapped.count)
            val page = bank.bankInventory.currentPageIndex
            // Slot 91 turns one page forward and slot 90 turns one back, so bank slot 0 below
            // belongs to the starting page again.
            Actions.clickSlot(player, 91, 0, ClickType.PICKUP)
            assertEquals(page + 1, bank.bankInventory.currentPageIndex)
            Actions.clickSlot(player, 90, 0, ClickType.PICKUP)
            // Three quick moves are made against 128 items. Two full stacks of 64 take everything,
            // and the asserts require exactly 128 back in the inventory and an empty bank slot.
            Actions.clickSlot(player, 0, 0, ClickType.QUICK_MOVE)
            Actions.clickSlot(player, 0, 0, ClickType.QUICK_MOVE)
            Actions.clickSlot(player, 0, 0, ClickType.QUICK_MOVE)
            assertEquals(128, inv.field_70462_a.filter { it.item == Blocks.COBBLESTONE.asItem() }.sumOf { it.count })
            assertTrue(bank.bankInventory.func_70301_a(0).isEmpty)
        } finally {
            player.func_71053_j()
            inv.func_174888_l()
        }
    }

    @Test
    fun `a withdrawal stops at a full inventory, a right click takes one item back out, and pages wrap around`() {
        val player = Game.player
        val inv = player.field_71071_by
        inv.func_174888_l()
        player.rsmc.bank.func_174888_l()
        player.rsmc.bank.func_70299_a(0, ItemStack(Blocks.COBBLESTONE, 100))
        // Every main slot is filled with 64 of one item. Slot 5 then holds 60 cobblestone, which
        // leaves room for exactly 4 more.
        for (i in 0 until 36) inv.func_70299_a(i, ItemStack(Items.field_151008_G, 64))
        inv.func_70299_a(5, ItemStack(Blocks.COBBLESTONE, 60))
        Actions.pressKey(key("bank"))
        try {
            val bank = (player.field_71070_bA as ContainerBank).bankInventory
            // flipPages(1) is repeated until page 0, whatever page the bank was left on.
            while (bank.currentPageIndex != 0) bank.flipPages(1)
            Actions.clickSlot(player, 0, 0, ClickType.QUICK_MOVE)
            // Only 4 fit, so 100 - 4 = 96 stay in the bank.
            assertEquals(64, inv.func_70301_a(5).count)
            assertEquals(96, bank.func_70301_a(0).wrapped.count)
            // Button 1 is a right click: one item goes to the cursor stack and the bank drops to
            // 95. The left click after that puts it back.
            Actions.clickSlot(player, 0, 1, ClickType.PICKUP)
            assertEquals(1, inv.func_70445_o().count)
            assertEquals(95, bank.func_70301_a(0).wrapped.count)
            Actions.clickSlot(player, 0, 0, ClickType.PICKUP)
            assertTrue(inv.func_70445_o().isEmpty)
            assertEquals(96, bank.func_70301_a(0).wrapped.count)
            // From page 0, the back button wraps to the last page, and going forward from there
            // wraps to 0.
            Actions.clickSlot(player, 90, 0, ClickType.PICKUP)
            assertEquals(bank.totalPages - 1, bank.currentPageIndex)
            Actions.clickSlot(player, 91, 0, ClickType.PICKUP)
            assertEquals(0, bank.currentPageIndex)
        } finally {
            player.func_71053_j()
            // The cursor stack is cleared as well, since a failed assert could leave an item on
            // it.
            inv.setItemStack(ItemStack.EMPTY)
            inv.func_174888_l()
        }
    }

    // The same skills, bank, equipment and coins
    private fun assertKept(expected: RSMCData, actual: RSMCData) {
        assertEquals(expected.skills[Skills.MINING].experience, actual.skills[Skills.MINING].experience)
        assertEquals(expected.skills[Skills.MINING].currentLevel, actual.skills[Skills.MINING].currentLevel)
        // Bank slot 60, page 1, the cape and 1234 coins all match what the save test sets up.
        assertEquals(500, actual.bank.func_70301_a(60).wrapped.count)
        assertEquals(1, actual.bank.currentPageIndex)
        assertEquals(Items.field_151008_G, actual.equipment.inventory.cape.item)
        assertEquals(1234, actual.goldPieces)
    }

    @Test
    fun `a player's skills, bank, equipment and coins go into the save with the world and on logout, and come back, also after respawn`() {
        Game.player
        val player = Launcher.logIn("Saver")
        val data = player.rsmc
        // Mining gets exactly the XP of level 12, so both the level and the XP can be compared.
        data.skills[Skills.MINING].addXP(Skill.experienceForLevel(12), player)
        data.bank.func_70299_a(60, ItemStack(Blocks.COBBLESTONE, 500))
        data.bank.flipPages(1)
        data.equipment.inventory.func_70299_a(EquipmentSlot.CAPE.index, ItemStack(Items.field_151008_G))
        data.goldPieces = 1233
        // The world save event writes the data into persistentData under "rsmc" while coins are
        // 1233.
        MinecraftForge.EVENT_BUS.post(WorldEvent.Save(Game.world))
        assertEquals(1233, RSMCData().also { it.readFromNBT(player.persistentData.getCompound("rsmc")) }.goldPieces)
        // Coins change after that save, so 1234 in the reloaded copies shows that logout wrote the
        // data again.
        data.goldPieces = 1234
        // the player leaves, the player's file is written, and read into the entity of the next login
        Actions.logOut(player)
        // A fresh entity for the same profile reads the NBT the logged-out player writes, as at
        // the next login.
        val loaded = ServerPlayerEntity(Launcher.server, Game.world, player.gameProfile)
        loaded.read(player.writeWithoutTypeId(CompoundNBT()))
        assertKept(data, loaded.rsmc)
        val respawned = ServerPlayerEntity(Launcher.server, Game.world, player.gameProfile)
        // The Clone event must copy the data onto the respawned entity, and its persistentData
        // must hold it too.
        MinecraftForge.EVENT_BUS.post(PlayerEvent.Clone(respawned, loaded))
        assertKept(data, respawned.rsmc)
        assertKept(data, RSMCData().also { it.readFromNBT(respawned.persistentData.getCompound("rsmc")) })
    }
}
