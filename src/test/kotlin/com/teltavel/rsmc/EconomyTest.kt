/*
 * Tests the economy: a plugin-defined villager shop, trading between two logged-in players, and
 * which partner an accept message affects. The shop test reads coins and the shop's slot-0 stock
 * after each click, then checks the stock survives reopening and a world save with the villager
 * reloaded. The trade tests log in extra players, open a trade by having both sides interact, and
 * offer items with offerFirstSlot. Every test restores the inventory and logs out the extra
 * players in finally blocks.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.container.ContainerShop
import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.trading.CoinsChangedMessage
import com.teltavel.rsmc.packets.trading.TradeAcceptedMessage
import com.teltavel.rsmc.screen.ScreenShop
import com.teltavel.rsmc.screen.ScreenTrading
import net.minecraft.client.Minecraft
import net.minecraft.entity.EntityType
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.entity.merchant.villager.VillagerData
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.entity.merchant.villager.VillagerProfession
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Hand
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.world.WorldEvent
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EconomyTest {
    // A named farmer
    private fun villager(name: String) = VillagerEntity(EntityType.VILLAGER, Game.world).apply {
        // Profession FARMER and the custom name match the fields of the plugin's shop entry below.
        setVillagerData(VillagerData(VillagerProfession.FARMER, 1))
        setCustomName(StringTextComponent(name))
        // Every villager here stands at the same spot, so the reloaded one replaces the removed
        // one in place.
        func_70107_b(7200.5, 65.0, 0.5)
        Game.world.addEntity(this)
    }

    @Test
    fun `a villager's plugin shop sells at 1,5 times value, buys at 0,5, refuses worthless items and keeps its stock`() {
        // The shop stocks 5 of one item in slot 0. Every stock count below is read from there.
        Game.installPlugin("h7shop", "shop.json" to """{"shops": [{"entity": "minecraft:villager", "profession": "minecraft:farmer",
            "name": "H7 Grocer", "stock": [{"slot": 0, "item": {"item": "minecraft:salmon"}, "stock": 5}]}]}""")
        val player = Game.player
        var villager = villager("H7 Grocer")
        player.field_71071_by.func_174888_l()
        // Starting at 100 coins, the money trace is 100 → 63 after one buy at 37 → 75 after
        // selling it back for 12 → 1 after buying two more.
        H4.setCoins(player, 100)
        player.field_71071_by.field_70462_a[0] = ItemStack(Items.field_151033_d)
        try {
            Actions.interact(player, villager, Hand.OFF_HAND)
            val shop = player.field_71070_bA as ContainerShop
            assertTrue(Minecraft.getInstance().currentScreen is ScreenShop)

            // Clicking shop slot 0 buys one. It lands at inventory index 9 and the stock drops
            // from 5 to 4.
            Actions.clickSlot(player, 0, 0, ClickType.PICKUP)
            assertEquals(100 - 37, player.rsmc.goldPieces)
            assertEquals(1, player.field_71071_by.field_70462_a[9].count)
            assertEquals(4, shop.getSlot(0).stack.wrapped.count)

            // flint and steel (worth 36) is neither in the shop's stock nor bought by a script of the shop: no sale
            Actions.clickSlot(player, 81, 0, ClickType.PICKUP)
            assertEquals(Items.field_151033_d, player.field_71071_by.field_70462_a[0].item)
            assertEquals(63, player.rsmc.goldPieces)

            // Container slot 54 is where the bought stack sits. Clicking it sells it back, and the
            // stock returns to 5.
            Actions.clickSlot(player, 54, 0, ClickType.PICKUP)
            assertEquals(63 + 12, player.rsmc.goldPieces)
            assertTrue(player.field_71071_by.field_70462_a[9].isEmpty)
            assertEquals(5, shop.getSlot(0).stack.wrapped.count)

            // shift-click buys as many as the coins pay for; with too few coins nothing is bought, and the client is told
            Actions.clickSlot(player, 0, 0, ClickType.QUICK_MOVE)
            // The shift-click costs 2 × 37 = 74, leaving 1 coin. The stock falls to 3 and the
            // inventory stack to 2.
            assertEquals(75 - 2 * 37, player.rsmc.goldPieces)
            // The client's message list is cleared first, so single() sees only the can't-afford
            // notice from the next click.
            Minecraft.getInstance().player.messages.clear()
            Actions.clickSlot(player, 0, 0, ClickType.PICKUP)
            assertEquals(2, player.field_71071_by.field_70462_a[9].count)
            assertEquals("info.shop.cant_afford", (Minecraft.getInstance().player.messages.single() as TranslationTextComponent).key)
            // the stock is kept when the shop is opened again
            player.func_71053_j()
            Actions.interact(player, villager, Hand.OFF_HAND)
            assertEquals(3, (player.field_71070_bA as ContainerShop).getSlot(0).stack.wrapped.count)
            // and after the world is saved and the villager loaded again
            player.func_71053_j()
            // The save event is posted before the villager is written to NBT, so the stock of 3
            // must come back through read(saved) on a new villager.
            MinecraftForge.EVENT_BUS.post(WorldEvent.Save(Game.world))
            val saved = villager.writeWithoutTypeId(CompoundNBT())
            Game.world.removeEntity(villager)
            villager = villager("H7 Grocer").apply { read(saved) }
            Actions.interact(player, villager, Hand.OFF_HAND)
            assertEquals(3, (player.field_71070_bA as ContainerShop).getSlot(0).stack.wrapped.count)
        } finally {
            // The finally block runs even if an assertion fails, so the villager and inventory are
            // cleaned up either way.
            player.func_71053_j()
            Game.world.removeEntity(villager)
            player.field_71071_by.func_174888_l()
        }
    }

    /**
     * Slot 75 is picked up and dropped on slot 0 of the trade screen. Callers put the offered
     * stack at inventory index 0 first.
     */
    private fun offerFirstSlot(player: PlayerEntity) {
        Actions.clickSlot(player, 75, 0, ClickType.PICKUP)
        Actions.clickSlot(player, 0, 0, ClickType.PICKUP)
    }

    @Test
    fun `players who right-click each other swap offered items and coins once both accept, and closing returns the offers`() {
        val you = Game.player
        val client = Minecraft.getInstance().field_71439_g
        val them = Launcher.logIn("H7Trader")
        val yourId = you.func_110124_au().toString()
        val theirId = them.func_110124_au().toString()
        // A trade opens only after each player has interacted with the other. Each then offers
        // their first inventory stack.
        fun openTrade() {
            Actions.interact(you, them, Hand.OFF_HAND)
            Actions.interact(them, you, Hand.OFF_HAND)
            offerFirstSlot(you)
            offerFirstSlot(them)
        }
        try {
            you.field_71071_by.func_174888_l()
            you.field_71071_by.field_70462_a[0] = ItemStack(Items.field_151008_G, 5)
            them.field_71071_by.field_70462_a[0] = ItemStack(Items.field_196086_aW, 2)
            H4.setCoins(you, 100)
            them.rsmc.goldPieces = 50

            openTrade()
            assertTrue(them.field_71070_bA is ContainerTrading && Minecraft.getInstance().currentScreen is ScreenTrading)
            assertTrue(you.field_71071_by.field_70462_a[0].isEmpty)
            // Closing one side must return both offers and close the other side's container. The
            // check waits one tick.
            you.func_71053_j()
            Actions.tick(1)
            assertEquals(5, you.field_71071_by.field_70462_a.sumOf { if (it.item == Items.field_151008_G) it.count else 0 })
            assertEquals(2, them.field_71071_by.field_70462_a.sumOf { if (it.item == Items.field_196086_aW) it.count else 0 })
            assertNull(them.field_71070_bA)

            openTrade()
            // you type 30 coins in your field and accept; they offer more coins than they have (capped) and accept
            val screen = Minecraft.getInstance().currentScreen!!
            // Button 0 is clicked before typing, so the typed "30" goes into your coin offer.
            Actions.clickButton(0)
            screen.charTyped('3', 0)
            screen.charTyped('0', 0)
            // Their offer of 999 coins against 50 held is capped to 50. The final balances below
            // rely on this.
            CoinsChangedMessage.handleServer(CoinsChangedMessage(999, theirId, yourId), them)
            Actions.clickButton(1)
            // a change to your offer after you accepted undoes the acceptance: their accept alone does not trade
            screen.keyPressed(259, 0, 0)
            screen.charTyped('0', 0)
            TradeAcceptedMessage.handleServer(TradeAcceptedMessage(theirId, yourId), them)
            assertTrue(you.field_71071_by.field_70462_a.none { it.item == Items.field_196086_aW })
            // Only this second accept from you, after theirs, completes the swap.
            Actions.clickButton(1)

            assertEquals(2, you.field_71071_by.field_70462_a.sumOf { if (it.item == Items.field_196086_aW) it.count else 0 })
            assertEquals(5, them.field_71071_by.field_70462_a.sumOf { if (it.item == Items.field_151008_G) it.count else 0 })
            assertTrue(you.field_71071_by.field_70462_a.none { it.item == Items.field_151008_G })
            // You end with 100 − 30 + 50 = 120 coins and they with 50 − 50 + 30 = 30. The
            // client-side player must show the same 120.
            assertEquals(100 - 30 + 50, you.rsmc.goldPieces)
            assertEquals(120, client.rsmc.goldPieces)
            assertEquals(30, them.rsmc.goldPieces)
            assertNull(you.field_71070_bA)
            assertNull(them.field_71070_bA)
        } finally {
            you.func_71053_j()
            Actions.logOut(them)
            you.field_71071_by.func_174888_l()
        }
    }

    @Test
    fun `an accept that names another player trades with the partner of the open trade`() {
        val you = Game.player
        val them = Launcher.logIn("H7Partner")
        val other = Launcher.logIn("H7Other")
        try {
            you.field_71071_by.func_174888_l()
            you.field_71071_by.field_70462_a[0] = ItemStack(Items.field_151008_G, 5)
            Actions.interact(you, them, Hand.OFF_HAND)
            Actions.interact(them, you, Hand.OFF_HAND)
            offerFirstSlot(you)
            // They accept first, through the server handler.
            TradeAcceptedMessage.handleServer(TradeAcceptedMessage(them.func_110124_au().toString(), you.func_110124_au().toString()), them)
            // Your accept names the third player, yet it completes the trade with the partner of
            // the open trade. The third player gets nothing.
            RSMCPacketHandler.sendToServer(TradeAcceptedMessage(you.func_110124_au().toString(), other.func_110124_au().toString()))
            assertEquals(5, them.field_71071_by.field_70462_a.sumOf { if (it.item == Items.field_151008_G) it.count else 0 })
            assertTrue(other.field_71071_by.field_70462_a.none { it.item == Items.field_151008_G })
        } finally {
            you.func_71053_j()
            Actions.logOut(them)
            Actions.logOut(other)
            you.field_71071_by.func_174888_l()
        }
    }
}
