/*
 * Tests Mining, Woodcutting and Firemaking against the shared game. Every test starts with
 * H1.hold, which resets the inventory, puts a tool in the main hand and sets the skill level. It
 * returns that skill, so the test can compare experience before and after an action with a 1e-9
 * tolerance. Each test uses its own x range, from 1000 to 1036, and sets its blocks back to air at
 * the end so the shared world stays clear for the others.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.entity.item.ItemEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.IItemProvider
import net.minecraft.util.math.AxisAlignedBB
import net.minecraft.util.math.BlockPos
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// What the skilling tests share: the inventory count of an item, the block at a place, and a fresh inventory with one held
// stack and a skill at a level (with its XP, so that no earlier XP raises it).
internal object H1 {
    val player get() = Game.player
    val world get() = Game.world
    /**
     * asItem lets the same helper count either a block or an item.
     */
    fun count(item: IItemProvider) = player.field_71071_by.field_70462_a.filter { it.item == item.asItem() }.sumOf { it.count }
    fun block(pos: BlockPos) = world.func_180495_p(pos).func_177230_c()
    fun set(pos: BlockPos, block: Block) = world.func_180501_a(pos, block.func_176223_P(), 3)

    /**
     * also returns the skill object from the player's skills, and it runs the inventory reset, the
     * held stack and the level in that order.
     */
    fun hold(stack: ItemStack, skill: SkillBase, level: Int) = player.rsmc.skills[skill].also {
        player.field_71071_by.func_174888_l()
        player.setHeldItem(Hand.MAIN_HAND, stack)
        with(H4) { player.setSkill(skill, level) }
    }
}

class GatheringTest {
    /**
     * The explicit Unit return type matters because the body's last expression is a set call whose
     * result would otherwise become the return type, and JUnit runs only test methods that return
     * nothing.
     */
    @Test
    fun `mining an ore gives the ore and XP and empties the rock, which breaks only while sneaking, until it refills, but not without level or pickaxe`(): Unit = with(H1) {
        val mining = hold(ItemStack(ItemLibrary.kit_bronze.pickaxe), Skills.MINING, 1)
        val ore = ItemLibrary.kit_ore_copper
        val pos = BlockPos(1000, 70, 0)
        set(pos, ore.block)
        val xp = mining.experience
        assertTrue(Actions.breakBlock(player, pos))
        assertEquals(1, count(ore.item))
        assertEquals(ore.experience, mining.experience - xp, 1e-9)
        assertEquals(ItemLibrary.block_ore_empty, block(pos))
        // The emptied rock must still be there after 79 ticks and be back to the ore on the 80th,
        // which pins the refill time to exactly 80 ticks.
        Actions.tick(79)
        assertEquals(ItemLibrary.block_ore_empty, block(pos))
        Actions.tick(1)
        assertEquals(ore.block, block(pos))
        // iron needs Mining 15
        val iron = BlockPos(1001, 70, 0)
        set(iron, ItemLibrary.kit_ore_iron.block)
        assertFalse(Actions.breakBlock(player, iron))
        assertEquals(ItemLibrary.kit_ore_iron.block, block(iron))
        // bare hands get no ore
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY)
        Actions.breakBlock(player, pos)
        assertEquals(1, count(ore.item))
        // a full inventory: the ore drops at the player's feet
        set(pos, ore.block)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.pickaxe))
        // Slots 1 to 35 get full stacks while slot 0 keeps the pickaxe, so every one of the 36
        // slots is taken and the mined ore must land as an item entity instead.
        for (i in 1 until 36) player.field_71071_by.func_70299_a(i, ItemStack(Blocks.field_150347_e, 64))
        assertTrue(Actions.breakBlock(player, pos))
        // the emptied rock breaks only while sneaking, for its cobblestone
        assertFalse(Actions.breakBlock(player, pos))
        player.setSneaking(true)
        assertTrue(Actions.breakBlock(player, pos))
        player.setSneaking(false)
        val cobblestone = Blocks.field_150347_e.asItem()
        // Collects item entities in the player's block box grown by 1.0, keeping only ore and
        // cobblestone. The list must be exactly the ore and then the cobblestone, and both are
        // removed afterwards so later tests find no stray drops.
        val drops = world.func_217357_a(ItemEntity::class.java, AxisAlignedBB(player.func_180425_c()).grow(1.0)).filter { it.item.item == ore.item || it.item.item == cobblestone }
        assertEquals(listOf(ore.item, cobblestone), drops.map { it.item.item })
        drops.forEach { it.remove() }
        set(iron, Blocks.field_150350_a); set(pos, Blocks.field_150350_a)
    }

    @Test
    fun `woodcutting takes the furthest log of the tree, and the last one replants a sapling`(): Unit = with(H1) {
        val wood = ItemLibrary.kit_wood_common
        val woodcutting = hold(ItemStack(ItemLibrary.kit_bronze.hatchet), Skills.WOODCUTTING, 1)
        val base = BlockPos(1010, 70, 0)
        set(base.func_177977_b(), Blocks.field_150346_d)
        val top = base.func_177981_b(2)
        listOf(base, base.func_177984_a(), top).forEach { set(it, wood.log_gen) }
        val xp = woodcutting.experience
        // A single break takes the top log, leaving base and base+1, and gives three wood.log
        // items plus wood.experience.
        assertTrue(Actions.breakBlock(player, base))
        assertEquals(3, count(wood.log))
        assertEquals(wood.experience, woodcutting.experience - xp, 1e-9)
        assertEquals(listOf(wood.log_gen, wood.log_gen, Blocks.field_150350_a), listOf(base, base.func_177984_a(), top).map { block(it) })
        Actions.breakBlock(player, base)
        // After three breaks the count is 3 × 3 = 9, and the last break leaves wood.sapling at the
        // base.
        assertTrue(Actions.breakBlock(player, base))
        assertEquals(9, count(wood.log))
        assertEquals(wood.sapling, block(base))
        set(base, Blocks.field_150350_a); set(base.func_177977_b(), Blocks.field_150350_a)
    }

    @Test
    fun `flint and steel lights a placed log, planks feed the fire, which burns out into charcoal for its owner`(): Unit = with(H1) {
        val wood = ItemLibrary.kit_wood_common
        val firemaking = hold(ItemStack(Items.field_151033_d), Skills.FIREMAKING, 1)
        player.persistentData.func_82580_o("lastFire")
        val pos = BlockPos(1020, 70, 0)
        set(pos.func_177977_b(), Blocks.field_150348_b)
        set(pos, wood.log)
        val xp = firemaking.experience
        // Clearing lastFire beforehand keeps an earlier lighting in the shared player's data from
        // blocking this one.
        assertTrue(Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP))
        assertEquals(wood.fire, block(pos))
        assertEquals(wood.experience, firemaking.experience - xp, 1e-9)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(wood.planks, 2))
        assertTrue(Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP))
        assertEquals(1, count(wood.planks))
        // a plank that another player feeds on the server reaches the fire that the client shows
        val stoker = Launcher.logIn("H1Stoker")
        stoker.setHeldItem(Hand.MAIN_HAND, ItemStack(wood.planks))
        assertTrue(Actions.rightClickBlock(stoker, pos, Hand.MAIN_HAND, Direction.UP))
        Actions.logOut(stoker)
        val fire = world.func_175625_s(pos) as TileEntityFire
        // After another player feeds a plank, the fire's remaining burn time must read the same in
        // the server world and the client world.
        assertEquals(fire.remainingBurnTime, (world.clientWorld.func_175625_s(pos) as TileEntityFire).remainingBurnTime)
        // The fire must last exactly its remaining burn time. One tick before the end it is still
        // wood.fire, and on the last tick it becomes air and the owner gets one
        // Items.field_196155_l.
        Actions.tick(fire.remainingBurnTime - 1)
        assertEquals(wood.fire, block(pos))
        Actions.tick(1)
        assertEquals(Blocks.field_150350_a, block(pos))
        assertEquals(1, count(Items.field_196155_l))
        set(pos.func_177977_b(), Blocks.field_150350_a)
    }

    @Test
    fun `a log is not lit during the firemaking cooldown, next to a fire, or below its level`(): Unit = with(H1) {
        val wood = ItemLibrary.kit_wood_common
        hold(ItemStack(Items.field_151033_d), Skills.FIREMAKING, 1)
        player.persistentData.func_82580_o("lastFire")
        val lit = BlockPos(1030, 70, 0)
        val logs = listOf(lit, lit.func_177974_f(), BlockPos(1034, 70, 0), BlockPos(1036, 70, 0))
        logs.forEach { set(it.func_177977_b(), Blocks.field_150348_b) }
        set(lit, wood.log)
        assertTrue(Actions.rightClickBlock(player, lit, Hand.MAIN_HAND, Direction.UP))
        assertEquals(wood.fire, block(lit))
        set(logs[1], wood.log); set(logs[2], ItemLibrary.kit_wood_oak.log); set(logs[3], wood.log)
        // The order matters. logs[3] is tried while lastFire still holds the first lighting, so it
        // tests the cooldown. lastFire is then cleared before logs[1], beside the burning log, and
        // logs[2], an oak log at level 1. All three must stay logs.
        Actions.rightClickBlock(player, logs[3], Hand.MAIN_HAND, Direction.UP)
        player.persistentData.func_82580_o("lastFire")
        Actions.rightClickBlock(player, logs[1], Hand.MAIN_HAND, Direction.UP)
        Actions.rightClickBlock(player, logs[2], Hand.MAIN_HAND, Direction.UP)
        assertEquals(listOf(wood.log, ItemLibrary.kit_wood_oak.log, wood.log), logs.drop(1).map { block(it) })
        logs.forEach { set(it, Blocks.field_150350_a); set(it.func_177977_b(), Blocks.field_150350_a) }
    }
}
