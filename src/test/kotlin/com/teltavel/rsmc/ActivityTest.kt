/*
 * Exercises gameplay actions end to end against a running game: burying bones and scattering
 * ashes, pickpocketing villagers through a plugin table, agility stamina and XP, the client
 * keeping its sprint key, and a runecrafting pouch feeding an altar. Each test sets skill levels
 * inside withSkills and builds its blocks in its own x range (4100, 4200, 4300, 4400). It clears
 * the persistentData cooldown key it depends on and measures XP as a difference from a snapshot.
 * Each test restores the player's state afterwards, most of them in a finally block.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import java.util.Random
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.client.settings.KeyBinding
import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.IItemProvider
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.StringTextComponent
import net.minecraftforge.fml.Actions
import net.minecraftforge.items.CapabilityItemHandler
import com.teltavel.rsmc.container.ContainerItemInventory
import com.teltavel.rsmc.screen.ScreenItemInventory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ActivityTest {
    private val player get() = Game.player
    private val world get() = Game.world

    private fun xp(skill: com.teltavel.rsmc.skill.SkillBase) = player.rsmc.skills[skill].experience
    /**
     * Sums every main-inventory stack of the item, so a count split over several slots adds up.
     */
    private fun count(item: IItemProvider) = player.field_71071_by.field_70462_a.filter { it.item == item.asItem() }.sumOf { it.count }

    /**
     * Empties the inventory and both hands so that items left by one test cannot feed the next.
     */
    private fun clearHands() {
        player.field_71071_by.func_174888_l()
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY)
        player.setHeldItem(Hand.OFF_HAND, ItemStack.EMPTY)
    }

    @Test
    fun `bones held in the off hand are buried by filling a hole with soil, ashes are scattered`() = with(H4) {
        withSkills {
            clearHands()
            player.setSkill(Skills.PRAYER, 1)
            // one-block holes in dirt at (4101, 70, 0) and (4105, 70, 0)
            for (x in 4100..4106) for (z in -1..1) for (y in 69..70) world.func_180501_a(BlockPos(x, y, z), Blocks.field_150346_d.func_176223_P(), 3)
            // After the slab of dirt at y 69 and 70 is filled, one top block is cleared at x 4101
            // and at x 4105, leaving each hole with dirt below and on every side.
            for (x in listOf(4101, 4105)) world.func_180501_a(BlockPos(x, 70, 0), Blocks.field_150350_a.func_176223_P(), 3)
            player.setHeldItem(Hand.OFF_HAND, ItemStack(ItemLibrary.item_bones, 3))
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(Blocks.field_150346_d, 4))
            val before = xp(Skills.PRAYER)
            // Clicking the top of the dirt at y 69 puts held dirt into the hole at y 70. The
            // burial takes one bone from the off hand, leaving 2 of 3, and gives 4.5 XP.
            Actions.useItemOnBlock(player, BlockPos(4101, 69, 0), Hand.MAIN_HAND, Direction.UP)
            assertEquals(Blocks.field_150346_d, world.func_180495_p(BlockPos(4101, 70, 0)).func_177230_c())
            assertEquals(2, player.getHeldItem(Hand.OFF_HAND).count)
            assertEquals(4.5, xp(Skills.PRAYER) - before, 1e-9)
            // bones dropped into the hole are buried too
            player.setHeldItem(Hand.OFF_HAND, ItemStack.EMPTY)
            val dropped = ItemEntity(world, 4105.5, 70.1, 0.5, ItemStack(ItemLibrary.item_bones, 2))
            world.addEntity(dropped)
            // With the off hand now empty, the 2 dropped bones at the second hole are used
            // instead. One is taken, leaving 1, and XP reaches 9.0, a second 4.5.
            Actions.useItemOnBlock(player, BlockPos(4105, 69, 0), Hand.MAIN_HAND, Direction.UP)
            assertEquals(1, dropped.func_92059_d().count)
            assertEquals(9.0, xp(Skills.PRAYER) - before, 1e-9)
            dropped.remove()

            clearHands()
            // Removing the cooldown stamp lets the first scatter go through whatever earlier runs
            // left. One ash is used and XP reaches 13.0, so the ash is worth 4.0.
            player.persistentData.remove("lastAshScatter")
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_ashes, 3))
            Actions.useItem(player, Hand.MAIN_HAND)
            assertEquals(2, player.getHeldItem(Hand.MAIN_HAND).count)
            assertEquals(13.0, xp(Skills.PRAYER) - before, 1e-9)
            // the next scatter waits for the cooldown
            Actions.useItem(player, Hand.MAIN_HAND)
            assertEquals(2, player.getHeldItem(Hand.MAIN_HAND).count)
            clearHands()
        }
    }

    private val villagers = ArrayList<VillagerEntity>()
    /**
     * Spawns a named villager at a fixed spot in this test's area and records it, so the finally
     * block can remove every one, including the extra villager made for the cooldown check.
     */
    private fun villager(name: String) = VillagerEntity(EntityType.VILLAGER, world).apply {
        setCustomName(StringTextComponent(name))
        func_70107_b(4200.5, 65.0, 0.5)
        world.addEntity(this)
        villagers += this
    }

    @Test
    fun `pickpocketing a villager with a plugin table gives coins and XP, or hurts on failure`() = with(H4) {
        fun target(name: String, level: Int, chance: Double) = """{"entity": "minecraft:villager", "name": "$name",
            "requirements": [{"skill": "thieving", "level": $level, "experience": 8}], "icon": {"item": "rsmc:item_gold_coin"},
            "displayName": "$name", "baseChance": $chance, "failureMessage": "h4.caught", "table": "h4_purse"}"""
        // The three targets differ only in name, required level and baseChance: a sure success, a
        // sure failure, and one that needs Thieving 50 against the player's level 1.
        Game.installPlugin("h4thieving", "thieving.json" to """{
            "pickpocketTables": [{"id": "h4_purse", "drops": [{"item": "rsmc:item_gold_coin", "min": 7, "weight": 1}]}],
            "pickpockets": [${target("H4 Mark", 1, 1.0)}, ${target("H4 Guard", 1, 0.0)}, ${target("H4 Lord", 50, 1.0)}]}""")
        withSkills {
            clearHands()
            player.setSkill(Skills.THIEVING, 1)
            player.setSneaking(true)
            val health = player.health
            try {
                val coins = player.rsmc.goldPieces
                val xp = xp(Skills.THIEVING)
                // Each steal clears the lastPickpocket stamp first so the cooldown cannot block
                // it, and it requires the interaction to be accepted.
                val steal = { name: String ->
                    player.persistentData.remove("lastPickpocket")
                    assertTrue(Actions.interact(player, villager(name), Hand.OFF_HAND))
                }
                steal("H4 Mark")
                assertEquals(coins + 7, player.rsmc.goldPieces)
                // The 7 coins, the table's min, must show on H4.client as well as on the player.
                assertEquals(coins + 7, H4.client.rsmc.goldPieces)
                // 8.0 is the experience value given in the target's requirement entry.
                assertEquals(8.0, xp(Skills.THIEVING) - xp, 1e-9)
                // right after, the cooldown holds the hand back
                Actions.interact(player, villager("H4 Mark"), Hand.OFF_HAND)
                assertEquals(coins + 7, player.rsmc.goldPieces)
                // caught: a message and damage
                player.takeMessages()
                // Messages were drained just before, so only this failure's message is left to
                // compare.
                steal("H4 Guard")
                assertEquals(listOf("h4.caught"), player.takeMessages())
                assertTrue(player.health < health)
                // too low a level: nothing is taken
                steal("H4 Lord")
                // Thieving 1 is below the Lord's level 50, so coins and XP stay at their values
                // after the first steal.
                assertEquals(coins + 7, player.rsmc.goldPieces)
                assertEquals(8.0, xp(Skills.THIEVING) - xp, 1e-9)
            } finally {
                player.setSneaking(false)
                player.setHealth(health)
                villagers.forEach { world.removeEntity(it) }
            }
        }
    }

    @Test
    fun `sprinting drains stamina by carried mass and rests back, sprints, jumps and climbs give XP, falls are softened or trip`() = with(H4) {
        withSkills {
            clearHands()
            player.setSkill(Skills.AGILITY, 1)
            val data = player.rsmc
            val health = player.health
            val (pos, ground) = player.positionVec to player.onGround
            player.setPosition(4300.5, 70.0, 0.5)
            player.onGround = true
            try {
                // Each run resets stamina to 100 and returns how much it spent over the given
                // ticks, so the two runs compare directly.
                val sprint = { ticks: Int ->
                    data.staminaPoints = 100.0
                    player.setSprinting(true)
                    Actions.tick(ticks)
                    100.0 - data.staminaPoints
                }
                val light = sprint(20)
                // 64 tin ore in slot 9 raises the carried mass for the second run only.
                player.field_71071_by.field_70462_a[9] = ItemStack(ItemLibrary.kit_ore_tin.item, 64)
                val heavy = sprint(20)
                assertTrue(light > 0 && heavy > light, "$light $heavy")
                var before = xp(Skills.AGILITY)
                player.setSprinting(false)
                Actions.tick(1)
                // The expected 8.0 equals the 40 ticks sprinted over both runs times 0.2, and it
                // is checked one tick after sprinting stops.
                assertEquals(40 * 0.2, xp(Skills.AGILITY) - before, 1e-9)
                val tired = data.staminaPoints
                Actions.tick(20)
                assertTrue(data.staminaPoints > tired)

                // a 3-block jump
                before = xp(Skills.AGILITY)
                player.jump()
                // The jump is reproduced by moving the player three blocks along x and marking it
                // grounded. One tick later, 6.0 XP is expected for that distance.
                player.setPosition(4303.5, 70.0, 0.5)
                player.onGround = true
                Actions.tick(1)
                assertEquals(6.0, xp(Skills.AGILITY) - before, 1e-9)

                // three blocks up a ladder
                for (y in 70..72) world.func_180501_a(BlockPos(4310, y, 0), Blocks.field_150468_ap.func_176223_P(), 3)
                before = xp(Skills.AGILITY)
                // Stepping the player from y 70 to 73 inside the ladder column, one tick per
                // level, is expected to give 3.0 XP for the three blocks climbed.
                for (y in 70..73) { player.setPosition(4310.5, y.toDouble(), 0.5); Actions.tick(1) }
                assertEquals(3.0, xp(Skills.AGILITY) - before, 1e-9)

                // Agility 50 takes 5 blocks off a fall; at level 1 a trip doubles it
                val seed = { trip: Boolean -> generateSequence { Random().nextLong() }.first { (Random(it).nextFloat() < 0.2f) == trip } }
                player.setSkill(Skills.AGILITY, 50)
                player.rng.setSeed(seed(false))
                player.fall(7f, 1f)
                // At Agility 50, a 7-block fall less 5 leaves 2 blocks, and the player takes no
                // damage.
                assertEquals(health, player.health)
                player.setSkill(Skills.AGILITY, 1)
                player.rng.setSeed(seed(true))
                player.takeMessages()
                // At level 1 a trip doubles the 5-block fall to 10, so health drops and the trip
                // message is sent.
                player.fall(5f, 1f)
                assertTrue(player.health < health)
                assertEquals(listOf("info.agility.trip"), player.takeMessages())
            } finally {
                player.setSprinting(false)
                player.setHealth(health)
                // Position, ground flag, health and stamina go back to what they were, so later
                // tests start from the same state.
                player.setPosition(pos.x, pos.y, pos.z)
                player.onGround = ground
                data.staminaPoints = 100.0
                clearHands()
            }
        }
    }

    @Test
    fun `a mob that runs out of stamina on the client leaves the player's sprint key held`() {
        val v = Arena.villager(4320.5)
        val sprint = Minecraft.getInstance().gameSettings.keyBindSprint
        KeyBinding.setKeyBindState(sprint.key, true)
        try {
            // the client's twin of the mob, sprinting on its last stamina
            val twin = Minecraft.getInstance().world.getEntityByID(v.entityId) as LivingEntity
            twin.setSprinting(true)
            twin.rsmc.staminaPoints = 0.0
            Actions.tick(1)
            assertTrue(sprint.isKeyDown)
        } finally {
            KeyBinding.setKeyBindState(sprint.key, false)
            Arena.remove(v)
        }
    }

    @Test
    fun `a skill pouch opens, takes only its skill's items, and its essence counts at the rune altar`() = with(H4) {
        withSkills {
            clearHands()
            player.setSkill(Skills.RUNECRAFTING, 10)
            val pouch = ItemStack(ItemLibrary.item_pouch_runecrafting)
            player.setHeldItem(Hand.MAIN_HAND, pouch)
            // Tin ore and essence are put in slots 9 and 10, the first two slots of the main
            // inventory above the hotbar.
            player.field_71071_by.field_70462_a[9] = ItemStack(ItemLibrary.kit_ore_tin.item, 5)
            player.field_71071_by.field_70462_a[10] = ItemStack(ItemLibrary.item_rune_essence, 3)
            try {
                Actions.useItem(player, Hand.MAIN_HAND)
                assertTrue(player.field_71070_bA is ContainerItemInventory)
                // The pouch must open on both sides: a container on the player and on H4.client,
                // and the item-inventory screen on the client.
                assertTrue(H4.client.field_71070_bA is ContainerItemInventory && Minecraft.getInstance().currentScreen is ScreenItemInventory)
                // pouch slots 0..17, then the player's main inventory from slot 9
                Actions.clickSlot(player, 18, 0, ClickType.QUICK_MOVE)
                Actions.clickSlot(player, 19, 0, ClickType.QUICK_MOVE)
                // The runecrafting pouch refuses tin ore, which stays at 5, while all 3 essence
                // move into the pouch.
                assertEquals(5, player.field_71071_by.field_70462_a[9].count)
                assertEquals(0, count(ItemLibrary.item_rune_essence))
            } finally {
                player.func_71053_j()
            }
            // one essence in hand and three in the pouch: four are crafted at the air altar
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_rune_essence))
            // The pouch goes back into inventory slot 11, so its 3 essence are found there rather
            // than in the hand.
            player.field_71071_by.field_70462_a[11] = pouch
            player.persistentData.remove("lastRuneCraft")
            val altar = BlockPos(4400, 70, 0)
            world.func_180501_a(altar, ItemLibrary.kit_air.altar.func_176223_P(), 3)
            Actions.rightClickBlock(player, altar, Hand.MAIN_HAND, Direction.UP)
            // At least 4 runes are required, which allows extra runes. Afterwards the hand and
            // every pouch slot must be empty.
            assertTrue(count(ItemLibrary.kit_air.rune) >= 4)
            assertTrue(player.getHeldItem(Hand.MAIN_HAND).isEmpty)
            val inside = pouch.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orElse(null)
            assertTrue((0 until inside.slots).all { inside.getStackInSlot(it).isEmpty })
            clearHands()
        }
    }
}
