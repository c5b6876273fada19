/*
 * Checks how XP and levels pass from server to client and how skill requirements refuse actions.
 * H4 holds the shared helpers: setSkill writes level and XP through readFromNBT, takeMessages
 * drains a player's captured messages, sendData and setCoins push server state to the client, and
 * withSkills snapshots every skill so a test can change them freely. Each test runs inside
 * withSkills, sets the server player's skills, calls sendData so the client agrees, acts through
 * Actions, and asserts on both the server player and the client's copy.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCDataMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.entity.item.FireworkRocketEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.network.PacketDistributor
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraft.util.ActionResultType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// Small helpers of the skills and activity tests
object H4 {
    val client: PlayerEntity get() = Minecraft.getInstance().field_71439_g

    // Sets a skill's level (and the experience of that level, or the given one) on a server or client player.
    fun PlayerEntity.setSkill(skill: SkillBase, level: Int, xp: Double = Skill.experienceForLevel(level)) =
        rsmc.skills[skill].readFromNBT(CompoundNBT().apply { putInt("level", level); putDouble("experience", xp) })

    // The translation keys of the messages a player got since the last call (which clears them).
    fun PlayerEntity.takeMessages(): List<String> =
        messages.map { (it as? TranslationTextComponent)?.key ?: it.toString() }.also { messages.clear() }

    // The player's RSMC data goes to its client, as at login.
    fun sendData() = RSMCPacketHandler.send(PacketDistributor.PLAYER.with { Game.player }, RSMCDataMessage(Game.player.rsmc))

    // The player's coins, as the server sets them and tells its client
    fun setCoins(player: PlayerEntity, coins: Int) {
        // Set on the server's copy first; the message then gives the client's copy the same value.
        // The player must be a ServerPlayerEntity for the cast.
        player.rsmc.goldPieces = coins
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayerEntity }, SetPlayerCoinsMessage(coins))
    }

    // Runs the block with the player's skills, and restores them (on its client too) after.
    fun withSkills(block: () -> Unit) {
        // One NBT snapshot per skill, in the order of Skills.skills, which zip relies on to pair
        // them back.
        val saved = Skills.skills.map { s -> CompoundNBT().also { Game.player.rsmc.skills[s].writeToNBT(it) } }
        // The restore runs even if the block throws, and sendData then brings the client back in
        // line.
        try { block() } finally {
            Skills.skills.zip(saved).forEach { (s, nbt) -> Game.player.rsmc.skills[s].readFromNBT(nbt) }
            sendData()
        }
    }
}

class SkillsTest {
    private val player get() = Game.player
    private val client get() = H4.client

    @Test
    fun `XP raises the level, the client gets XP and level, guide entries passed are told, milestones fire once`() = with(H4) {
        withSkills {
            // total level 499 with Mining at 14, one Mining XP short of 15 (iron ore's level)
            Skills.skills.forEachIndexed { i, s -> player.setSkill(s, if (i == 0) 17 else 18) }
            // One XP short of level 15, so any ore's XP lifts Mining to 15 and the total from 499
            // to 500.
            player.setSkill(Skills.MINING, 14, Skill.experienceForLevel(15) - 1)
            sendData()
            assertEquals(499, player.rsmc.skills.totalLevel)
            // Drains older messages on both sides so that only this break's messages are compared.
            player.takeMessages(); client.takeMessages()
            player.field_71071_by.func_174888_l()
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.pickaxe))
            val pos = BlockPos(4000, 70, 0)
            val ore = ItemLibrary.kit_ore_copper
            // Rockets within 2 blocks of the player's box, counted before and after to see that
            // one was launched.
            val rockets = { Game.world.func_217357_a(FireworkRocketEntity::class.java, player.boundingBox.grow(2.0)).size }
            val rocketsBefore = rockets()

            Game.world.func_180501_a(pos, ore.block.func_176223_P(), 3)
            assertTrue(Actions.breakBlock(player, pos))
            val mining = player.rsmc.skills[Skills.MINING]
            assertEquals(15, mining.currentLevel)
            // The ore's XP adds on top of experienceForLevel(15) - 1.
            assertEquals(Skill.experienceForLevel(15) - 1 + ore.experience, mining.experience, 1e-9)
            assertEquals(15, client.rsmc.skills[Skills.MINING].currentLevel)
            // The client got the same XP as well as the level.
            assertEquals(mining.experience, client.rsmc.skills[Skills.MINING].experience, 1e-9)
            val told = client.takeMessages()
            assertTrue("info.skill.level_up" in told, "$told")
            assertTrue("guide.ore.notification" in told, "$told")
            // The total reaching 500 gives the milestone message to the server player, once.
            assertEquals(listOf("info.milestone.total_level"), player.takeMessages())
            // And one firework with it.
            assertEquals(rocketsBefore + 1, rockets())

            // the next level passes the milestone by: nothing fires again
            Game.world.func_180501_a(pos, ore.block.func_176223_P(), 3)
            // Mining is put one XP short of 16 on the server; the total goes from 500 to 501, past
            // the milestone, so neither a message nor a rocket comes again.
            player.setSkill(Skills.MINING, 15, Skill.experienceForLevel(16) - 1)
            assertTrue(Actions.breakBlock(player, pos))
            assertEquals(16, mining.currentLevel)
            assertEquals(listOf<String>(), player.takeMessages())
            assertEquals(rocketsBefore + 1, rockets())
        }
    }

    @Test
    fun `a tool, block or item above the level is refused with a message, a construction block needs nails`() = with(H4) {
        withSkills {
            player.field_71071_by.func_174888_l()
            // Level 1 in the three skills these actions need, then synced so that the client
            // judges by the same levels.
            for (s in listOf(Skills.MINING, Skills.RUNECRAFTING, Skills.CONSTRUCTION)) player.setSkill(s, 1)
            sendData()
            // the client's half of the action tells the client's player why it is refused
            val refused = { message: String, act: () -> Boolean ->
                client.persistentData.remove("lastFailureNotify")
                client.takeMessages()
                assertFalse(act())
                assertEquals(listOf(message), client.takeMessages())
            }
            val copper = BlockPos(4500, 70, 0)
            val iron = BlockPos(4501, 70, 0)
            Game.world.func_180501_a(copper, ItemLibrary.kit_ore_copper.block.func_176223_P(), 3)
            Game.world.func_180501_a(iron, ItemLibrary.kit_ore_iron.block.func_176223_P(), 3)
            // The rune pickaxe is above Mining 1, so even copper is refused.
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_rune.pickaxe))
            refused("info.skill.requirement") { Actions.breakBlock(player, copper) }
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.pickaxe))
            // The bronze pickaxe is allowed, but iron ore is above level 1.
            refused("info.skill.requirement") { Actions.breakBlock(player, iron) }
            // Neither world lost the iron ore, so the refusal holds on the client as well.
            for (w in listOf(Game.world, client.world)) assertEquals(ItemLibrary.kit_ore_iron.block, w.func_180495_p(iron).func_177230_c())

            // a pouch below its level: refused, and what it holds stays in it
            val pouch = ItemStack(ItemLibrary.item_pouch_runecrafting)
            // The pouch holds 5 essence before it is used.
            pouch.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null).insertItem(0, ItemStack(ItemLibrary.item_rune_essence, 5), false)
            player.setHeldItem(Hand.MAIN_HAND, pouch)
            // The use counts as refused unless its result is SUCCESS.
            refused("info.skill.requirement") { Actions.useItem(player, Hand.MAIN_HAND).type == ActionResultType.SUCCESS }
            // field_71070_bA stays null after the refused use.
            assertEquals(null, player.field_71070_bA)
            // The 5 essence are still in slot 0 of the pouch.
            assertEquals(5, player.getHeldItem(Hand.MAIN_HAND).getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null).getStackInSlot(0).count)

            // cobblestone is a construction block: without nails in the off hand it is not placed
            val ground = BlockPos(4510, 69, 0)
            // The block above the ground is cleared so that a placed block would show there.
            val above = ground.func_177984_a()
            Game.world.func_180501_a(ground, Blocks.field_150348_b.func_176223_P(), 3)
            Game.world.func_180501_a(above, Blocks.field_150350_a.func_176223_P(), 3)
            // Four of the block are held and used against the ground's top face.
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(Blocks.field_150347_e, 4))
            refused("info.construction.need_nails") { Actions.rightClickBlock(player, ground, Hand.MAIN_HAND, Direction.UP) }
            // The space stays empty in both worlds.
            for (w in listOf(Game.world, client.world)) assertEquals(Blocks.field_150350_a, w.func_180495_p(above).func_177230_c())
            // with nails: placed, two nails used, Construction XP
            player.setHeldItem(Hand.OFF_HAND, ItemStack(ItemLibrary.kit_bronze.nails, 5))
            val xp = player.rsmc.skills[Skills.CONSTRUCTION].experience
            assertTrue(Actions.rightClickBlock(player, ground, Hand.MAIN_HAND, Direction.UP))
            assertEquals(Blocks.field_150347_e, Game.world.func_180495_p(above).func_177230_c())
            // One block placed costs two nails: 5 - 2 = 3 remain.
            assertEquals(3, player.getHeldItem(Hand.OFF_HAND).count)
            // 10.0 Construction XP for that one block.
            assertEquals(10.0, player.rsmc.skills[Skills.CONSTRUCTION].experience - xp, 1e-9)
            // Emptied before withSkills restores the skills.
            player.field_71071_by.func_174888_l()
        }
    }
}
