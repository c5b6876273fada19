/*
 * Tests the crafting stations by opening each block with a right-click and moving items into its
 * slots through container clicks. Each test then strikes the anvil or ticks the timed tables, and
 * checks outputs, experience, tool damage and what came back to the inventory. Station holds the
 * shared steps: setUp fixes levels, cooldown stamps and the starting stacks, and open records how
 * many slots the station owns. find and place turn an inventory position into a container slot
 * number using that count, so open must come before place. StationTest saves the player's place
 * and levels before each test and restores them after.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.IItemProvider
import net.minecraft.util.math.BlockPos
import net.minecraftforge.fml.Actions
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

// A player at a crafting station: its own slots come first in the container, then the player's 27 + 9 slots.
internal object Station {
    val player get() = Game.player
    val inv get() = player.field_71071_by.field_70462_a
    /**
     * The number of the station's own slots in the open container. It is set by open and read by
     * find, so it is only right after the matching open.
     */
    private var base = 0
    /**
     * These stamps are removed in setUp so no cooldown left by an earlier test blocks the first
     * action.
     */
    private val cooldowns = listOf("lastAnvilSwing", "lastHerbClean", "lastFruitJuice", "lastPotion", "lastRuneCraft", "lastOrbCharge", "lastTalisman")

    fun setUp(skills: Map<com.teltavel.rsmc.skill.SkillBase, Int>, vararg stacks: ItemStack) {
        player.field_71071_by.func_174888_l()
        // Sneaking is turned off before the station is opened with a right-click.
        player.setSneaking(false)
        cooldowns.forEach { player.persistentData.remove(it) }
        // Every skill not named in the map is set to 1, so mapOf() means level 1 everywhere.
        Skills.skills.forEach { player.rsmc.skills[it].currentLevel = skills[it] ?: 1 }
        // Stacks go into inv from index 9 on. With base 10, find maps index 9 to container slot
        // 10, index 10 to 11, and so on.
        stacks.forEachIndexed { i, s -> inv[9 + i] = s }
    }

    fun open(pos: BlockPos, block: Block, ownSlots: Int): BlockPos {
        Game.world.func_180501_a(pos, block.func_176223_P(), 3)
        player.func_70107_b(pos.x + 0.5, pos.y + 1.0, pos.z + 1.5)
        // Must be set before place or find is called for this station.
        base = ownSlots
        // The test fails here if the right-click reports it did nothing.
        assertTrue(Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP))
        return pos
    }

    /**
     * The stack in slot i of the open container, station slots included.
     */
    fun slot(i: Int) = player.field_71070_bA.func_75139_a(i).func_75211_c()
    /**
     * Counts only the list in inv, so items still in the station's slots are not counted; an
     * output left in slot 9 gives 0 here.
     */
    fun count(item: IItemProvider) = inv.filter { it.item == item.asItem() }.sumOf { it.count }
    /**
     * indexOfLast picks the last matching stack. Indices below 9 map after the 27 other player
     * slots: with base 10, index 0 is slot 37 and index 9 is slot 10.
     */
    fun find(item: IItemProvider) = inv.indexOfLast { it.item == item.asItem() }.let { if (it < 9) base + 27 + it else base + it - 9 }

    // Picks up the player's stack of the item, puts n of it (all with n = 0) in the target slot, puts the rest back.
    fun place(item: IItemProvider, target: Int, n: Int = 1) {
        val from = find(item)
        Actions.clickSlot(player, from, 0, ClickType.PICKUP)
        // With n = 0, one left-click on the target puts the whole carried stack there, e.g. all 8
        // air runes into slot 1.
        if (n == 0) Actions.clickSlot(player, target, 0, ClickType.PICKUP)
        // Each right-click puts one item. With n = 1 and 2 bars carried, one goes to the target
        // and one goes back below.
        repeat(n) { Actions.clickSlot(player, target, 1, ClickType.PICKUP) }
        // Clicking the source again puts back what is still carried.
        Actions.clickSlot(player, from, 0, ClickType.PICKUP)
    }

    fun close() = player.closeScreen()
}

// The station tests put the player's place, levels, sneaking and health back after each test
abstract class StationTest {
    protected val player get() = Game.player
    protected val skills get() = player.rsmc.skills
    private var saved = doubleArrayOf()
    /**
     * Levels are kept in Skills.skills order; restore writes them back by index.
     */
    private var levels = listOf<Int>()

    @BeforeEach
    fun save() {
        saved = doubleArrayOf(player.field_70165_t, player.field_70163_u, player.field_70161_v)
        levels = Skills.skills.map { skills[it].currentLevel }
    }

    @AfterEach
    fun restore() {
        // The screen is closed first so the player isn't left in a container when the next test
        // starts.
        Station.close()
        player.setSneaking(false)
        player.func_70107_b(saved[0], saved[1], saved[2])
        Skills.skills.forEachIndexed { i, skill -> skills[skill].currentLevel = levels[i] }
        // Health is set to its maximum, whatever the test did to it.
        player.health = player.maxHealth
    }
}

class SmithingCraftingTest : StationTest() {

    /**
     * The 130 ms wait before each strike keeps strikes outside the anvil's swing cooldown. The
     * second test shows strikes without the wait don't finish a sword.
     */
    private fun strike(anvil: BlockPos, times: Int) = repeat(times) {
        Thread.sleep(130)
        Actions.leftClickBlock(player, anvil)
    }

    @Test
    fun `bars struck with a hammer make a sword with XP, a gem trims it and a chisel takes the trim off`() {
        val bronze = ItemLibrary.kit_bronze
        val opal = ItemLibrary.kit_opal.gem
        // Smithing 3 is enough for the bronze sword; the next test shows level 2 gets no output.
        Station.setUp(mapOf(Skills.SMITHING to 3), ItemStack(bronze.bar, 2), ItemStack(Items.field_151055_y), ItemStack(opal), ItemStack(ItemLibrary.item_chisel))
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_hammer_stone))
        // The anvil owns 10 slots, and the recipe's output is read from slot 9.
        val anvil = Station.open(BlockPos(2000, 64, 0), ItemLibrary.block_smithing_anvil, 10)
        // Bars at 0 and 3 with the third item at 6 form the sword recipe shown in slot 9.
        Station.place(bronze.bar, 0)
        Station.place(bronze.bar, 3)
        Station.place(Items.field_151055_y, 6)
        assertEquals(bronze.sword, Station.slot(9).item)
        val xp = skills[Skills.SMITHING].experience
        // Three hammer strikes finish the sword: it goes to the inventory and the inputs are used
        // up. Smithing XP rises by 50, and the hammer takes 1 damage per strike, 3 in all.
        strike(anvil, 3)
        assertEquals(1, Station.count(bronze.sword))
        assertEquals(0, Station.count(bronze.bar) + Station.count(Items.field_151055_y))
        assertEquals(50.0, skills[Skills.SMITHING].experience - xp, 1e-9)
        assertEquals(3, player.getHeldItemMainhand().damage)

        // The sword in slot 0 with the opal in 1 needs one strike to trim. The opal is consumed
        // and the trimColor tag set.
        Station.place(bronze.sword, 0)
        Station.place(opal, 1)
        strike(anvil, 1)
        val trimmed = Station.inv.first { it.item == bronze.sword }
        assertTrue(trimmed.tag!!.contains("trimColor"))
        assertEquals(0, Station.count(opal))

        // The sword in 4 and the chisel in 5 need 5 strikes. The trim comes off, the opal is
        // returned, and the chisel stays in slot 5 with 1 damage.
        Station.place(bronze.sword, 4)
        Station.place(ItemLibrary.item_chisel, 5)
        strike(anvil, 5)
        val untrimmed = Station.inv.first { it.item == bronze.sword }
        assertFalse(untrimmed.tag?.contains("trimColor") ?: false)
        assertEquals(1, Station.count(opal))
        assertEquals(1, Station.slot(5).damage)
    }

    @Test
    fun `the anvil refuses a recipe above the level, strikes without a hammer and strikes within the swing cooldown`() {
        val bronze = ItemLibrary.kit_bronze
        Station.setUp(mapOf(Skills.SMITHING to 2), ItemStack(bronze.bar, 2), ItemStack(Items.field_151055_y))
        val anvil = Station.open(BlockPos(2002, 64, 0), ItemLibrary.block_smithing_anvil, 10)
        Station.place(bronze.bar, 0)
        Station.place(bronze.bar, 3)
        Station.place(Items.field_151055_y, 6)
        // Level 2 is below the recipe, so slot 9 stays empty.
        assertTrue(Station.slot(9).isEmpty)
        skills[Skills.SMITHING].currentLevel = 3
        // Picking up slot 6 and putting it back changes the grid after the level rise, and the
        // sword then shows in slot 9.
        repeat(2) { Actions.clickSlot(player, 6, 0, ClickType.PICKUP) }
        assertEquals(bronze.sword, Station.slot(9).item)
        // Without a hammer in hand, these strikes make nothing.
        strike(anvil, 3)
        assertEquals(0, Station.count(bronze.sword))
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_hammer_stone))
        // With the hammer but no pause between strikes, the sword is still not finished.
        repeat(3) { Actions.leftClickBlock(player, anvil) }
        assertEquals(0, Station.count(bronze.sword))
        // Two more strikes with the 130 ms pause then finish it.
        strike(anvil, 2)
        assertEquals(1, Station.count(bronze.sword))
    }

    @Test
    fun `a recipe in the artisan table gives its output after its time with XP, and a skill cape is trimmed`() {
        val cape = ItemLibrary.getSkillCape(Skills.CRAFTING)!!
        Station.setUp(mapOf(), ItemStack(Blocks.field_150347_e), ItemStack(Items.field_151055_y), ItemStack(cape))
        // The table owns 10 slots, and the output is read from slot 9.
        Station.open(BlockPos(2004, 64, 0), ItemLibrary.block_artisan_table, 10)
        Station.place(Blocks.field_150347_e, 0)
        Station.place(Items.field_151055_y, 3)
        assertEquals(ItemLibrary.item_chisel, Station.slot(9).item)
        val xp = skills[Skills.CRAFTING].experience
        // 79 ticks are not enough and the 80th completes the chisel, so this recipe takes 80
        // ticks. It gives 10 crafting XP and empties both input slots.
        Actions.tick(79)
        assertEquals(0, Station.count(ItemLibrary.item_chisel))
        Actions.tick(1)
        assertEquals(1, Station.count(ItemLibrary.item_chisel))
        assertEquals(10.0, skills[Skills.CRAFTING].experience - xp, 1e-9)
        assertTrue(Station.slot(0).isEmpty && Station.slot(3).isEmpty)

        // trimming needs the cape's skill at 100 and a second skill at 100
        skills[Skills.CRAFTING].currentLevel = 100
        // With only crafting at 100, placing the cape shows no output in slot 9.
        Station.place(cape, 4)
        assertTrue(Station.slot(9).isEmpty)
        skills[Skills.SMITHING].currentLevel = 100
        // Once smithing is also 100, 200 ticks are enough to give the cape its trimmed tag.
        Actions.tick(200)
        assertTrue(Station.inv.first { it.item == cape }.tag!!.getBoolean("trimmed"))
    }

    @Test
    fun `jewellery with its gem rune and cosmic runes on the charming table is charmed, twice in a row`() {
        // Each call makes a fresh bronze ring set with opal, so the two rings are separate stacks.
        val ring = { ItemLibrary.item_ring.getItem(ItemLibrary.kit_bronze, ItemLibrary.kit_opal) }
        val air = ItemLibrary.kit_air.rune
        val cosmic = ItemLibrary.kit_cosmic.rune
        Station.setUp(mapOf(), ring(), ring(), ItemStack(air, 8), ItemStack(cosmic, 16))
        // The charming table owns 4 slots: the jewellery goes in 0, the rune matching the gem in 1
        // and cosmic runes in 2.
        Station.open(BlockPos(2006, 64, 0), ItemLibrary.block_charming_table, 4)
        Station.place(ItemLibrary.item_ring, 0)
        // n = 0 moves the whole stack: all 8 air runes here and all 16 cosmic runes next.
        Station.place(air, 1, 0)
        Station.place(cosmic, 2, 0)
        Actions.clickSlot(player, 40, 0, ClickType.PICKUP)
        val xp = skills[Skills.MAGIC].experience
        Actions.tick(200)
        // One charm gives 24.5 Magic XP.
        assertEquals(24.5, skills[Skills.MAGIC].experience - xp, 1e-9)
        // Only a new ring is placed; the runes still in slots 1 and 2 serve the second charm.
        Station.place(ItemLibrary.item_ring, 0)
        Actions.tick(200)
        val rings = Station.inv.filter { it.item == ItemLibrary.item_ring }
        assertEquals(2, rings.size)
        rings.forEach { assertEquals(Charms.charms[0], Charms.getCharm(it)?.charmBase) }
        // Between them, the two charms use all 8 air and 16 cosmic runes, and both rings carry the
        // first entry of Charms.charms.
        assertTrue(Station.slot(1).isEmpty && Station.slot(2).isEmpty)
    }

    @Test
    fun `the charming table charms nothing above the Magic level`() {
        val soul = ItemLibrary.kit_soul.rune
        // A dragon ring set with onyx, with soul runes in the rune slot. At Magic level 1 the
        // table won't charm it.
        Station.setUp(mapOf(), ItemLibrary.item_ring.getItem(ItemLibrary.kit_dragon, ItemLibrary.kit_onyx), ItemStack(soul, 4), ItemStack(ItemLibrary.kit_cosmic.rune, 8))
        Station.open(BlockPos(2008, 64, 0), ItemLibrary.block_charming_table, 4)
        Station.place(ItemLibrary.item_ring, 0)
        Station.place(soul, 1, 0)
        Station.place(ItemLibrary.kit_cosmic.rune, 2, 0)
        Actions.clickSlot(player, 40, 0, ClickType.PICKUP)
        Actions.tick(200)
        // Nothing comes out, the ring has no charm, and all 4 soul runes are still in slot 1.
        assertTrue(Station.slot(3).isEmpty)
        assertEquals(null, Charms.getCharm(Station.slot(0)))
        assertEquals(4, Station.slot(1).count)
    }
}
