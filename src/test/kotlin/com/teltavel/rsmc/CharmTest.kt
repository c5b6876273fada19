/*
 * Tests charms on worn jewelry through real combat, harvesting, skill actions and stamina. Each
 * test resets the player at its own arena spot and builds jewelry with a charm on its preferred
 * gem and item. It puts the jewelry in the neck and hand equipment slots and fixes the random
 * rolls with Arena.seed. The outcome is compared against the same action without the charm. The
 * expected factors 1.15, 1.375, 1.75 and 2.5 equal 1 + k × 1.5 for k of 0.1, 0.25, 0.5 and 1.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import net.minecraft.block.Blocks
import net.minecraft.entity.LivingEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CharmTest {
    private val player get() = Game.player

    // Charmed jewelry of the charm's preferred gem and item (power 1.5): necklace or amulet on the neck, ring on the hand
    private fun jewel(charm: String, gem: GemItemKit, item: Item) =
        ItemStack(item).also { Charms.setCharm(it, Charm(gem, Charms.getCharmByName(charm)!!)) }

    /**
     * Replaces both slots outright, so passing EMPTY removes whatever was worn there.
     */
    private fun wear(entity: LivingEntity, neck: ItemStack, hand: ItemStack) {
        entity.rsmc.equipment.inventory.func_70299_a(EquipmentSlot.NECK.index, neck)
        entity.rsmc.equipment.inventory.func_70299_a(EquipmentSlot.HAND.index, hand)
    }

    /**
     * lastAttack is zeroed so the attack cooldown cannot block the hit. The result is the health
     * the target lost, which is 0 on a miss.
     */
    private fun hit(attacker: LivingEntity, target: LivingEntity): Float {
        val before = target.health
        attacker.persistentData.putLong("lastAttack", 0)
        Actions.attack(attacker, target, 1f)
        return before - target.health
    }

    @Test
    fun `in combat, accuracy and power help the attacker, defence, recoil and life the one hit`() {
        Arena.reset(player, 5030.5)
        val v = Arena.villager(5031.5)
        // The baseline hit is seeded with a roll below 0.01 and made with no charm worn.
        val plain = hit(player.also { Arena.seed(it) { r -> r.nextDouble() < 0.01 } }, v)
        val chance = CombatCalculator.calcHitChance(player, v, CombatTypes.melee)
        wear(player, jewel("power_melee", ItemLibrary.kit_ruby, ItemLibrary.item_amulet), jewel("accuracy_melee", ItemLibrary.kit_emerald, ItemLibrary.item_ring))
        // a miss, re-rolled by accuracy into a hit, then power's extra tenth and a half
        Arena.seed(player) { it.nextDouble() > chance && it.nextDouble() < 0.3 && it.nextDouble() * 0.75 < chance && it.nextDouble() < 0.3 }
        // Power 1.5 × 0.1 = 0.15, so the charmed hit is 1.15 times the plain one, within 0.01.
        assertEquals(plain * 1.15f, hit(player, v), 0.01f)
        Arena.remove(v)

        // A second logged-in player is the target for defence, recoil and life, with the PvP flag
        // set on both players.
        val foe = Launcher.logIn("H5Foe")
        foe.setPosition(5031.5, 64.0, 0.5)
        val pvp = player.rsmc.pvpFlag
        player.rsmc.pvpFlag = true
        foe.rsmc.pvpFlag = true
        wear(player, jewel("defense_melee", ItemLibrary.kit_diamond, ItemLibrary.item_necklace), jewel("recoil", ItemLibrary.kit_onyx, ItemLibrary.item_ring))
        Arena.seed(foe) { it.nextDouble() < 0.01 }
        // These are the defender's rolls: one below 0.3 for defence to trigger, then one above 0.5
        // for the even roll.
        Arena.seed(player) { it.nextDouble() < 0.3 && it.nextDouble() > 0.5 }
        assertEquals(0f, hit(foe, player), "defence turned the hit into an even roll, lost")
        Arena.seed(foe) { it.nextDouble() < 0.01 }
        // A roll above 0.3 keeps defence from triggering, so the full blow lands and recoil can be
        // measured.
        Arena.seed(player) { it.nextDouble() > 0.3 }
        val damage = hit(foe, player)
        assertTrue(damage > 10f)
        // For example, 11 damage returns 11 × 0.15 × 10 = 16.5 off the foe's 20 health.
        assertEquals(damage * 0.15f * 10, 20f - foe.health, 0.01f, "recoil: 15% back, as life points")

        player.setHealth(15f)
        // The life necklace replaces the neck slot and the hand is emptied, so recoil cannot play
        // a part.
        wear(player, jewel("life", ItemLibrary.kit_diamond, ItemLibrary.item_necklace), ItemStack.EMPTY)
        Arena.seed(foe) { it.nextDouble() < 0.01 }
        assertEquals(0f, hit(foe, player), "the blow would leave a fifth of the life or less")
        assertEquals(Game.world.spawnPoint, player.position)
        assertTrue(player.messages.any { it.toString().contains("info.charm.life_melt") })
        Actions.logOut(foe)
        player.rsmc.pvpFlag = pvp
        player.setHealth(player.maxHealth)
        Arena.reset(player, 5030.5)
    }

    @Test
    fun `on a harvest, glory adds a gem and infernus smelts iron ore, but the same charm twice does nothing`() {
        Arena.reset(player, 5040.5)
        player.rsmc.skills[Skills.MINING].currentLevel = 99
        val smithing = player.rsmc.skills[Skills.SMITHING].experience
        val pos = BlockPos(5040, 64, 2)
        // Each mining run clears the inventory, gives a rune pickaxe, places fresh iron ore and
        // returns every drop except the pickaxe.
        val mine = { roll: (java.util.Random) -> Boolean ->
            player.inventory.func_174888_l()
            player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_rune.pickaxe))
            Game.world.setBlockState(pos, ItemLibrary.kit_ore_iron.block.defaultState)
            Arena.seed(player, roll)
            assertTrue(Actions.breakBlock(player, pos))
            player.inventory.mainInventory.filter { !it.isEmpty && it.item != ItemLibrary.kit_rune.pickaxe }
        }
        wear(player, jewel("glory", ItemLibrary.kit_dragonstone, ItemLibrary.item_amulet), jewel("infernus", ItemLibrary.kit_ruby, ItemLibrary.item_ring))
        // The rolls in draw order are below 0.015 for glory's gem, any float, and below 0.75 for
        // infernus.
        val drops = mine { it.nextDouble() < 0.015 && it.nextFloat() >= 0f && it.nextDouble() < 0.75 }
        val bars = drops.single { it.item == ItemLibrary.kit_iron.bar }.count
        assertTrue(drops.any { stack -> ItemLibrary.gemKits.any { it.uncut_gem == stack.item } })
        // The smelted bars also give Smithing XP, 6.25 for each bar.
        assertEquals(6.25 * bars, player.rsmc.skills[Skills.SMITHING].experience - smithing, 1e-9)

        // With the same infernus charm on both pieces, no bar comes out and the raw ore drops
        // instead.
        wear(player, jewel("infernus", ItemLibrary.kit_ruby, ItemLibrary.item_necklace), jewel("infernus", ItemLibrary.kit_ruby, ItemLibrary.item_ring))
        val twice = mine { it.nextDouble() < 0.5 }
        assertFalse(twice.any { it.item == ItemLibrary.kit_iron.bar })
        assertTrue(twice.any { it.item == ItemLibrary.kit_ore_iron.item })
        Game.world.setBlockState(pos, net.minecraft.block.Blocks.AIR.defaultState)
        Arena.reset(player, 5040.5)
    }

    @Test
    fun `for skills, cleaner cleans a batch of herbs, agile speeds stamina regain`() {
        Arena.reset(player, 5050.5)
        player.rsmc.skills[Skills.HERBLORE].currentLevel = 99
        player.rsmc.skills[Skills.AGILITY].currentLevel = 50
        // the bracelet goes on the hand through the equipment screen
        Actions.pressKey(net.minecraftforge.fml.client.registry.ClientRegistry.keyBindings.first { it.keyDescription == "key.rsmc.equipment" })
        // The bracelet is placed in inventory slot 9, picked up from screen slot 11 and put down
        // on the hand equipment slot.
        player.inventory.func_70299_a(9, jewel("cleaner", ItemLibrary.kit_jade, ItemLibrary.item_bracelet))
        Actions.clickSlot(player, 11, 0, net.minecraft.inventory.container.ClickType.PICKUP)
        Actions.clickSlot(player, EquipmentSlot.HAND.index, 0, net.minecraft.inventory.container.ClickType.PICKUP)
        player.closeScreen()
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_guam.harvest, 8))
        player.persistentData.putLong("lastHerbClean", 0)
        Actions.useItem(player, Hand.MAIN_HAND)
        // For example, from 8 herbs 1 + 3 × 1.5 = 5.5 are cleaned at once, giving 5 clean herbs
        // with 3 left in hand.
        assertEquals(3, player.heldItemMainhand.count, "1 + 3 x 1.5 herbs at once")
        assertEquals(5, player.inventory.mainInventory.single { it.item == ItemLibrary.kit_guam.clean }.count)

        // A tick runs before stamina is set to 10, and the gain over the next single tick is
        // returned.
        val regain = {
            Actions.tick(1)
            player.rsmc.staminaPoints = 10.0
            Actions.tick(1)
            player.rsmc.staminaPoints - 10.0
        }
        wear(player, ItemStack.EMPTY, ItemStack.EMPTY)
        val plain = regain()
        assertTrue(plain > 0)
        wear(player, ItemStack.EMPTY, jewel("agile", ItemLibrary.kit_jade, ItemLibrary.item_ring))
        // The expected factor is 1 + 0.25 × 1.5 = 1.375.
        assertEquals(plain * 1.375, regain(), 1e-9)
        Arena.reset(player, 5050.5)
    }

    @Test
    fun `binding crafts more essence, scorch, searing and momentum speed up fires, cooking and digging, and use charges`() {
        Arena.reset(player, 9000.5)
        // Four spots lie two blocks apart along x: the altar, a log with stone under it, a fire,
        // and stone to dig.
        val (altar, log, fire, stone) = listOf(0, 2, 4, 6).map { BlockPos(9000 + it, 64, 2) }
        val wood = ItemLibrary.kit_wood_common
        Game.world.setBlockState(altar, ItemLibrary.kit_air.altar.defaultState)
        Game.world.setBlockState(log.down(), Blocks.field_150348_b.defaultState)
        Game.world.setBlockState(fire, wood.fire.defaultState)
        // levels that their XP keeps, so that no level-up comes between the actions
        for ((skill, level) in listOf(Skills.RUNECRAFTING to 1, Skills.FIREMAKING to 1, Skills.COOKING to 30))
            with(H4) { player.setSkill(skill, level) }
        // An action from an empty inventory and no cooldown: how many it made, and the cooldown it set
        val act = { key: String, held: ItemStack, at: BlockPos, made: Item ->
            player.inventory.func_174888_l()
            player.persistentData.remove(key)
            player.setHeldItem(Hand.MAIN_HAND, held)
            assertTrue(Actions.rightClickBlock(player, at, Hand.MAIN_HAND, Direction.UP))
            player.inventory.mainInventory.filter { it.item == made }.sumOf { it.count } to (player.persistentData.getLong(key) - System.currentTimeMillis()).toDouble()
        }
        // a roll with no extra rune at a level just above the altar's
        val craft = {
            Game.world.rand.setSeed((0L..1_000_000L).first { seed -> java.util.Random(seed).let { r -> (1..10).all { r.nextDouble() > 0.1 } } })
            act("lastRuneCraft", ItemStack(ItemLibrary.item_rune_essence, 64), altar, ItemLibrary.kit_air.rune)
        }
        // Each light places a fresh log on the stone and uses the held item on it; only the
        // cooldown it sets is kept.
        val light = {
            Game.world.setBlockState(log, wood.log.defaultState)
            act("lastFire", ItemStack(Items.field_151033_d), log, Items.field_151033_d).second
        }
        // a roll that burns beef at Cooking 30 under its no-burn level 35, but not under searing's 24
        val cook = {
            Game.world.rand.setSeed((0L..1_000_000L).first { java.util.Random(it).nextDouble() > 0.95 })
            act("lastCookTime", ItemStack(Items.field_151082_bd), fire, Items.field_151083_be)
        }
        // Posts a BreakSpeed event for stone at the dig spot and returns the speed after the
        // listeners have run.
        val dig = { PlayerEvent.BreakSpeed(player, Blocks.field_150348_b.defaultState, 1f, stone).also { MinecraftForge.EVENT_BUS.post(it) }.newSpeed }
        val bareCraft = craft()
        val bareFire = light()
        val bareCook = cook()
        val bareDig = dig()
        // Without charms, 64 essence make 4 air runes and the seeded roll burns the beef.
        assertEquals(4 to 0, bareCraft.first to bareCook.first)

        // jewelry of the charm's preferred gem and item: power 1.5
        val charmed = { item: ItemJewelry, gem: GemItemKit, charm: String ->
            item.getItem(ItemLibrary.kit_gold, gem).also { Charms.setCharm(it, Charm(gem, Charms.getCharmByName(charm)!!)) }
        }
        val amulet = charmed(ItemLibrary.item_amulet, ItemLibrary.kit_sapphire, "binding")
        val scorch = charmed(ItemLibrary.item_bracelet, ItemLibrary.kit_ruby, "scorch")
        wear(player, amulet, scorch)
        val crafted = craft()
        // Binding raises 4 runes to 10, a factor of 2.5. Both the craft and fire cooldowns shrink
        // by 2.5, within 50 ms.
        assertEquals(10, crafted.first)
        assertEquals(bareCraft.second / 2.5, crafted.second, 50.0)
        assertEquals(bareFire / 2.5, light(), 50.0)
        assertEquals(5 to 5, amulet.damage to scorch.damage)

        val necklace = charmed(ItemLibrary.item_necklace, ItemLibrary.kit_topaz, "searing")
        val momentum = charmed(ItemLibrary.item_bracelet, ItemLibrary.kit_topaz, "momentum")
        wear(player, necklace, momentum)
        val cooked = cook()
        assertEquals(1, cooked.first)
        assertEquals(bareCook.second / 2.5, cooked.second, 50.0)
        // Momentum is expected to make digging 1.75 times the bare speed.
        assertEquals(bareDig * 1.75f, dig(), 1e-6f)
        Game.world.setBlockState(stone, Blocks.field_150348_b.defaultState)
        assertTrue(Actions.breakBlock(player, stone))
        // Searing is expected to use 5 charges and momentum 2 over the cook, the speed query and
        // the break.
        assertEquals(5 to 2, necklace.damage to momentum.damage)
        // Every placed block is cleared so that later tests at this spot start from air.
        listOf(altar, log, log.down(), fire).forEach { Game.world.setBlockState(it, Blocks.field_150350_a.defaultState) }
        Arena.reset(player, 9000.5)
    }
}
