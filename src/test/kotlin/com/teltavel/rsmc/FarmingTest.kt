/*
 * Drives farming through the shared game in Game: planting by burying a seed, growth to harvest,
 * disease and death with messages to owner and watchers, compost, herbs, fruit trees, saplings,
 * bird nests and the hoe. Each test works at its own x coordinate from 3000 upward, so its blocks
 * stay apart from other tests' blocks in the one shared world. Most tests start from bury, which
 * rebuilds the bed, resets the player and performs the planting click. count and keys then read
 * the inventory and the chat that the later steps produce.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.block.IGrowable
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

class FarmingTest {
    private val player get() = Game.player
    private val world get() = Game.world

    // A 3x3 dirt bed with a hole in the middle at [hole]; the player holds dirt and, in the off hand, [seed].
    private fun bury(hole: BlockPos, seed: Item, farming: Int = 50) {
        player.field_71071_by.func_174888_l()
        // Clearing messages means a caller's keys() sees only what this planting and the later
        // steps send. The Farming level is set outright: 50 by default, or 1 when a caller wants
        // to fall short of a seed's requirement.
        player.messages.clear()
        player.rsmc.skills[Skills.FARMING].currentLevel = farming
        // This fills a three by three area two deep around the hole, the hole included. The next
        // loop then overwrites the hole and the six positions above it, so the order of the two
        // loops is what leaves the hole open.
        for (x in -1..1) for (z in -1..1) for (y in -1..0)
            world.func_175656_a(hole.func_177982_a(x, y, z), Blocks.field_150346_d.func_176223_P())
        for (y in 0..6) world.func_175656_a(hole.func_177981_b(y), Blocks.field_150350_a.func_176223_P())
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(Blocks.field_150346_d, 4))
        player.setHeldItem(Hand.OFF_HAND, ItemStack(seed, 2))
        Actions.useItemOnBlock(player, hole.func_177977_b(), Hand.MAIN_HAND, Direction.UP)
    }

    /**
     * Adds up the sizes of every stack of the item in field_70462_a, so split stacks are summed
     * and an absent item gives 0.
     */
    private fun count(item: Item) = player.field_71071_by.field_70462_a.filter { it.func_77973_b() == item }.sumOf { it.func_190916_E() }

    @Test
    fun `a buried seed becomes the player's patch that grows, and the grown crop is harvested for crops and XP`() {
        val kit = ItemLibrary.kit_flax
        val hole = BlockPos(3000, 64, 0)
        bury(hole, kit.seed)
        val patch = hole.func_177984_a()
        assertEquals(1, player.func_184592_cb().func_190916_E())
        assertEquals(kit.farming, world.func_180495_p(patch).func_177230_c())
        val tile = world.func_175625_s(patch) as TileEntityFarming
        assertTrue(tile.isOwner(player))

        val xp = player.rsmc.skills[Skills.FARMING].experience
        // Growth stops three short of phases times 6000, so the right-click just after still finds
        // kit.farming. The five ticks that follow cover the last three; with 4 phases this would
        // be 23997 of 24000.
        tile.increaseGrowth(kit.phases * 6000 - 3)
        Actions.rightClickBlock(player, patch, Hand.MAIN_HAND, Direction.UP)
        assertEquals(kit.farming, world.func_180495_p(patch).func_177230_c())
        Actions.tick(5)
        assertTrue(tile.isFinishedGrowing && tile.isHealthy)
        // Once the plant is finished and healthy, the same right-click turns the patch block into
        // kit.plant. Breaking that block must then give at least three harvest items.
        Actions.rightClickBlock(player, patch, Hand.MAIN_HAND, Direction.UP)
        assertEquals(kit.plant, world.func_180495_p(patch).func_177230_c())
        Actions.breakBlock(player, patch)
        assertTrue(count(kit.harvest) >= 3)
        assertTrue(player.rsmc.skills[Skills.FARMING].experience > xp)
    }

    @Test
    fun `a seed needs the farming level, and a patch out of its conditions sickens and dies, telling its owner and watchers, and only its owner breaks it`() {
        val kit = ItemLibrary.kit_flax
        val hole = BlockPos(3010, 64, 0)
        // At Farming 1 the seed is refused, so both seeds stay in the off hand and the chat holds
        // the info.skill.requirement key.
        bury(hole, kit.seed, farming = 1)
        assertEquals(2, player.func_184592_cb().func_190916_E())
        assertTrue(keys(player).contains("info.skill.requirement"))
        world.func_175656_a(hole, Blocks.field_150350_a.func_176223_P())
        bury(hole, kit.seed)
        val patch = hole.func_177984_a()
        val tile = world.func_175625_s(patch) as TileEntityFarming
        // The watcher is logged out in finally, so a failed assertion does not leave a second
        // player in the shared game for later tests.
        val watcher = Launcher.logIn("H3Watcher")
        try {
            // This right-click is the watcher's only contact with the patch before the subscriber
            // keys asserted below arrive. It neither makes the watcher an owner nor lets it break
            // the patch.
            Actions.rightClickBlock(watcher, patch, Hand.MAIN_HAND, Direction.UP)
            assertFalse(tile.isOwner(watcher))
            assertFalse(Actions.breakBlock(watcher, patch))
            player.messages.clear(); watcher.messages.clear()
            world.func_175656_a(hole, Blocks.field_150348_b.func_176223_P())
            // Disease is expected within 2400 ticks and death within 1200 more, 3600 in all. Each
            // player receives the conditions, diseased and dead keys in that order: the owner's
            // under info.plant.owner and the watcher's under info.plant.subscriber.
            Actions.tick(2400)
            assertTrue(tile.isDiseased)
            Actions.tick(1200)
            assertTrue(tile.isDead)
            assertEquals(listOf("info.plant.owner.conditions", "info.plant.owner.diseased", "info.plant.owner.dead"), keys(player))
            assertEquals(listOf("info.plant.subscriber.conditions", "info.plant.subscriber.diseased", "info.plant.subscriber.dead"), keys(watcher))
        } finally {
            Actions.logOut(watcher)
        }
        Actions.rightClickBlock(player, patch, Hand.MAIN_HAND, Direction.UP)
        assertEquals(kit.farming, world.func_180495_p(patch).func_177230_c())
        assertTrue(Actions.breakBlock(player, patch))
    }

    @Test
    fun `the compost bin turns organic matter into compost, which makes a plant on it grow faster`() {
        val kit = ItemLibrary.kit_flax
        val bin = BlockPos(3020, 64, 0)
        player.field_71071_by.func_174888_l()
        world.func_175656_a(bin, ItemLibrary.kit_wood_common.bin.func_176223_P())
        // The seed goes into slot 0 of field_70462_a and is moved with a QUICK_MOVE click on slot
        // 29 of the bin's open container, so that index depends on the container's layout.
        player.field_71071_by.field_70462_a[0] = ItemStack(kit.seed, 1)
        Actions.rightClickBlock(player, bin, Hand.MAIN_HAND, Direction.UP)
        Actions.clickSlot(player, 29, 0, ClickType.QUICK_MOVE)
        val xp = player.rsmc.skills[Skills.FARMING].experience
        Actions.tick(600)
        player.closeScreen()
        assertEquals(1, count(ItemLibrary.block_compost_normal.func_199767_j()))
        assertEquals(xp + 10.0, player.rsmc.skills[Skills.FARMING].experience)

        val hole = BlockPos(3020, 64, 10)
        bury(hole, kit.seed)
        world.func_175656_a(hole, ItemLibrary.block_compost_normal.func_176223_P())
        val tile = world.func_175625_s(hole.func_177984_a()) as TileEntityFarming
        // Only three quarters of phases times 6000 is given, for example 18000 of 24000 with 4
        // phases, yet one tick finishes the plant on compost. The first test needed the full
        // amount. The product is formed before dividing, and 6000 × 3 / 4 leaves no remainder.
        tile.increaseGrowth(kit.phases * 6000 * 3 / 4)
        Actions.tick(1)
        assertTrue(tile.isFinishedGrowing)
    }

    @Test
    fun `herbs and fruit leaves are harvested, a grown fruit patch and a sapling become trees`() {
        player.field_71071_by.func_174888_l()
        player.rsmc.skills[Skills.FARMING].currentLevel = 99
        val herb = ItemLibrary.kit_guam
        val pos = BlockPos(3030, 64, 0)
        world.func_175656_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P())
        world.func_175656_a(pos, herb.plant.func_176223_P())
        Actions.breakBlock(player, pos)
        assertTrue(count(herb.harvest) >= 5)

        val fruit = ItemLibrary.kit_cherry
        val hole = BlockPos(3040, 64, 0)
        bury(hole, fruit.seed, farming = 99)
        val patch = hole.func_177984_a()
        (world.func_175625_s(patch) as TileEntityFarming).increaseGrowth(1_000_000)
        Actions.tick(1)
        Actions.rightClickBlock(player, patch, Hand.MAIN_HAND, Direction.UP)
        assertEquals(ItemLibrary.kit_wood_common.log, world.func_180495_p(patch).func_177230_c())
        // Searches the 5 by 6 by 5 box from (-2,0,-2) to (2,5,2) around the patch for the first
        // fruit leaves block. The positions the box yields are mutable and reused, so toImmutable
        // keeps the one found. If no leaves grew, first throws and the test fails.
        val leaves = BlockPos.getAllInBoxMutable(patch.func_177982_a(-2, 0, -2), patch.func_177982_a(2, 5, 2)).first { world.func_180495_p(it).func_177230_c() == fruit.leaves }.toImmutable()
        Actions.breakBlock(player, leaves)
        assertTrue(count(fruit.harvest) >= 1)

        val wood = ItemLibrary.kit_wood_oak
        val sapling = BlockPos(3050, 64, 0)
        world.func_175656_a(sapling.func_177977_b(), Blocks.field_196658_i.func_176223_P())
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(wood.sapling))
        Actions.useItemOnBlock(player, sapling.func_177977_b(), Hand.MAIN_HAND, Direction.UP)
        // func_176474_b is called twice: first on the block found at the sapling, then on
        // wood.sapling with the state read afresh. After both calls the block must be
        // wood.log_gen.
        val state = world.func_180495_p(sapling)
        (state.func_177230_c() as IGrowable).func_176474_b(world, world.field_73012_v, sapling, state)
        (wood.sapling as IGrowable).func_176474_b(world, world.field_73012_v, sapling, world.func_180495_p(sapling))
        assertEquals(wood.log_gen, world.func_180495_p(sapling).func_177230_c())
    }

    @Test
    fun `a bird nest gives a seed and an empty nest, and the hoe tills grass to dirt and digs up dirt`() {
        player.field_71071_by.func_174888_l()
        player.persistentData.func_82580_o("lastNestSearch")
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_seed_nest))
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(1, count(ItemLibrary.item_empty_nest))
        assertEquals(0, count(ItemLibrary.item_seed_nest))
        assertTrue(player.field_71071_by.field_70462_a.any { it.func_77973_b() is ItemSeed })

        player.field_71071_by.func_174888_l()
        player.rsmc.skills[Skills.FARMING].currentLevel = 99
        val pos = BlockPos(3060, 64, 0)
        world.func_175656_a(pos, Blocks.field_196658_i.func_176223_P())
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.hoe))
        // The first hoe use must turn the placed block into Blocks.field_150346_d. The second must
        // leave air there and put one item of that block in the inventory.
        Actions.useItemOnBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
        assertEquals(Blocks.field_150346_d, world.func_180495_p(pos).func_177230_c())
        Actions.useItemOnBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
        assertTrue(world.func_180495_p(pos).isAir())
        assertEquals(1, count(Blocks.field_150346_d.func_199767_j()))
    }

    companion object {
        private fun keys(p: net.minecraft.entity.player.PlayerEntity) = p.messages.mapNotNull { (it as? TranslationTextComponent)?.key }
    }
}
