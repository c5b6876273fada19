/*
 * Drives the slayer and potion features through the running game from one server-side player.
 * Plugins are installed from inline JSON and script text, the slayer gem is used and its screen's
 * buttons clicked, and villagers are spawned and beaten to death to count tasks down and roll
 * plugin drop tables. The helpers share that player: each test sets its held item, position,
 * points and persistent cooldown stamps, then puts them back. Assertions read both that player and
 * the client's copy, to check that state reaches the client. Each villager stands at its own x so
 * each kill's drops can be told apart.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.SelectSlayerTaskMessage
import com.teltavel.rsmc.screen.ScreenSlayer
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import com.teltavel.rsmc.statuseffects.StatusEffects
import net.minecraft.client.Minecraft
import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Hand
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.fml.Actions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SlayerTest {
    /**
     * The server-side player from Game; client below is the client's own player, so assertions
     * made on client check what was sent across.
     */
    private val player get() = Game.player
    private val client get() = Minecraft.getInstance().player
    /**
     * The screen open on the client, or null when none is. Tests close it with
     * displayGuiScreen(null) before using the gem, so a screen seen afterwards came from that use.
     */
    private val screen get() = Minecraft.getInstance().currentScreen

    /**
     * Tags are added before the villager joins the world, and the brute test reads its variant's
     * skill level as soon as this returns. With health 1, any landed hit kills it.
     */
    private fun villager(x: Double, vararg tags: String) = VillagerEntity(EntityType.VILLAGER, Game.world).also {
        tags.forEach { tag -> it.addTag(tag) }
        it.setPosition(x, 64.0, 0.5)
        it.setHealth(1f)
        Game.world.addEntity(it)
    }

    // Melee hits until it dies (a hit can miss), then the body and its drops are cleared away; answers the drops
    private fun kill(victim: LivingEntity): List<ItemStack> {
        // Position and held item are saved here and restored after the swings, so callers keep
        // their own setup.
        val (x, y, z) = Triple(player.posX, player.posY, player.posZ)
        val held = player.heldItemMainhand
        // Swings are made bare-handed, whatever the caller held.
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY)
        // One block along x from the victim, at the height and z every villager here is spawned
        // at.
        player.setPosition(victim.posX + 1, 64.0, 0.5)
        // The 100 tries bound the loop when hits miss. If the victim still lives after them, its
        // body is removed anyway and whatever dropped is returned.
        repeat(100) {
            if (victim.health > 0f) {
                // Clearing the lastAttack stamp before each swing keeps the attack cooldown from
                // voiding the next hit.
                player.persistentData.putLong("lastAttack", 0)
                Actions.attack(player, victim, 5f)
            }
        }
        player.setPosition(x, y, z)
        player.setHeldItem(Hand.MAIN_HAND, held)
        // Drops are matched by an x exactly equal to the victim's. This holds because every
        // villager sits at its own x, e.g. 6000.5 and 6002.5.
        val drops = Game.world.entities.filterIsInstance<ItemEntity>().filter { it.posX == victim.posX }
        (drops + victim).forEach { Game.world.removeEntity(it) }
        return drops.map { it.item }
    }

    /**
     * One task matching villagers, given by the master keyed to the opal gem's item id. Min and
     * max are both 2, so a new assignment always starts with 2 remaining.
     */
    private fun installSlayer() = Game.installPlugin("h6_slayer", "h6_slayer.json" to """{
        "slayerTasks": [{"id": "h6_villagers", "displayName": "Villagers", "itemIcon": {"item": "minecraft:flint"}, "validEntities": ["minecraft:villager"]}],
        "slayerMasters": [{"id": "rsmc:item_slayer_opal", "tasks": [{"id": "h6_villagers", "min": 2, "max": 2}]}]}""")

    /**
     * Every test that uses the gem goes through this, which puts the gem in hand and sets the
     * starting slayer points.
     */
    private fun holdGem(gem: ItemStack, points: Int) {
        player.inventory.func_174888_l()
        player.setHeldItem(Hand.MAIN_HAND, gem)
        player.rsmc.slayer.slayerPoints = points
        H4.sendData()
    }

    @Test
    fun `a slayer gem offers a plugin master's task, kills count it down for slayer XP and points, cancelling costs points`() {
        installSlayer()
        val slayer = player.rsmc.slayer
        slayer.currentAssignment = null
        holdGem(ItemStack(ItemLibrary.kit_opal.slayer_gem), 40)
        Minecraft.getInstance().displayGuiScreen(null)
        val xp = player.rsmc.skills[Skills.SLAYER].experience

        Actions.useItem(player, Hand.MAIN_HAND)
        assertTrue(screen is ScreenSlayer)
        // Button 0 takes the offered task.
        Actions.clickButton(0)
        assertEquals(2, slayer.currentAssignment?.remaining)
        assertEquals("h6_villagers", client.rsmc.slayer.currentAssignment?.taskId)

        // Each kill of a matching villager takes one off remaining and adds slayer experience.
        kill(villager(6000.5))
        assertEquals(1, slayer.currentAssignment?.remaining)
        assertTrue(player.rsmc.skills[Skills.SLAYER].experience > xp)
        kill(villager(6002.5))
        assertNull(slayer.currentAssignment)
        // Completing the task adds 3 points: 40 before, 43 after.
        assertEquals(43, slayer.slayerPoints)
        assertEquals("info.slayer.task_complete", (client.messages.last() as TranslationTextComponent).key)

        // A new task is taken and button 3 cancels it. Points fall from 43 to 13, so cancelling
        // costs 30.
        Actions.useItem(player, Hand.MAIN_HAND)
        Actions.clickButton(0)
        Actions.clickButton(3)
        assertNull(slayer.currentAssignment)
        assertEquals(13, slayer.slayerPoints)
        // The screen is closed so later tests start with none.
        Minecraft.getInstance().displayGuiScreen(null)
    }

    @Test
    fun `a gem above the player's slayer level opens nothing, and cancelling needs the points`() {
        installSlayer()
        val level = player.rsmc.skills[Skills.SLAYER].currentLevel
        // At slayer level 1 the jade gem opens no screen; the level is put back right after.
        player.rsmc.skills[Skills.SLAYER].currentLevel = 1
        holdGem(ItemStack(ItemLibrary.kit_jade.slayer_gem), 40)
        Minecraft.getInstance().displayGuiScreen(null)
        Actions.useItem(player, Hand.MAIN_HAND)
        assertNull(screen)
        player.rsmc.skills[Skills.SLAYER].currentLevel = level

        // 29 points is one short of the 30 a cancel costs (43 to 13 above). So button 3 is
        // inactive, and clicking it leaves the points unchanged.
        holdGem(ItemStack(ItemLibrary.kit_opal.slayer_gem), 29)
        // An assignment is set directly so the gem's screen has one to cancel.
        player.rsmc.slayer.currentAssignment = SlayerAssignment("h6_villagers", 2, 3)
        H4.sendData()
        Actions.useItem(player, Hand.MAIN_HAND)
        assertFalse(screen!!.buttons[3].active)
        Actions.clickButton(3)
        assertEquals(29, player.rsmc.slayer.slayerPoints)
        Minecraft.getInstance().displayGuiScreen(null)
        // The assignment is dropped again so other tests start without one.
        player.rsmc.slayer.currentAssignment = null
        H4.sendData()
    }

    @Test
    fun `a selected task gets its gem's tier, whatever tier the client names`() {
        installSlayer()
        player.rsmc.slayer.currentAssignment = null
        holdGem(ItemStack(ItemLibrary.kit_opal.slayer_gem), 0)
        Actions.useItem(player, Hand.MAIN_HAND)
        // The message comes straight from the client with values of its own. The resulting
        // assignment still has the 2 remaining set by the opal master's task.
        RSMCPacketHandler.sendToServer(SelectSlayerTaskMessage("rsmc:item_slayer_opal", 0, 50.0))
        assertEquals(2, player.rsmc.slayer.currentAssignment?.remaining)
        Minecraft.getInstance().displayGuiScreen(null)
        player.rsmc.slayer.currentAssignment = null
        H4.sendData()
    }

    @Test
    fun `a plugin variant gives a mob skill levels, and its drop table adds drops under the wealth charm`() {
        // The variant applies to villagers carrying the tag variant:h6_brute. Its table has one
        // entry of 3 items with weight 1, so any roll of it gives exactly that.
        Game.installPlugin("h6_variant", "h6_variant.json" to """{
            "tables": [{"id": "h6_loot", "drops": [{"item": "minecraft:flint", "min": 3, "weight": 1}]}],
            "variants": [{"name": "h6_brute", "entity": "minecraft:villager", "weight": 1, "wild": false,
                "skills": [{"skill": "attack", "level": 40}], "drops": ["h6_loot"]}]}""")
        val brute = villager(6010.5, "variant:h6_brute")
        assertEquals(40, brute.rsmc.skills[Skills.ATTACK].currentLevel)
        player.rsmc.equipment.inventory.func_174888_l()
        // No charm is worn for this first kill, so the variant's table adds nothing and the kill
        // yields no drops.
        assertTrue(kill(brute).isEmpty())

        val ring = ItemStack(ItemLibrary.item_ring)
        Charms.setCharm(ring, Charm(ItemLibrary.kit_dragonstone, Charms.getCharmByName("wealth")!!))
        // Worn in the equipment slot at EquipmentSlot.HAND.index, the wealth-charmed ring makes
        // the second brute drop exactly the table's 3 items.
        player.rsmc.equipment.inventory.func_70299_a(EquipmentSlot.HAND.index, ring)
        val drops = kill(villager(6012.5, "variant:h6_brute"))
        assertEquals(listOf(Items.field_151145_ak to 3), drops.map { it.item to it.count })
        player.rsmc.equipment.inventory.func_174888_l()
    }

    /**
     * Drinking the first potion puts h6_sting on the drinker and succeeds, while the dud reports
     * failure with a message. Each tick of h6_sting adds one to the h6Stings counter in the
     * entity's data.
     */
    private fun installPotions() = Game.installPlugin("h6_potion",
        "h6_drink.js" to "function onConsume(instance, consumer, world) { consumer.applyStatusEffect('h6_sting', 2, {}); return {success: true} }",
        "h6_dud.js" to "function onConsume(instance, consumer, world) { return {success: false, message: 'Nothing happens'} }",
        "h6_sting.js" to "function onTick(instance, entity, world) { entity.entityData.setInt('h6Stings', entity.entityData.getInt('h6Stings') + 1) }",
        "h6_potion.json" to """{
            "effects": [{"id": "h6_sting", "colors": [{"weight": 1, "red": 1, "green": 0, "blue": 0}], "scripts": [{"file": "h6_sting.js"}]}],
            "potions": [{"id": "h6_potion", "name": "Sting", "scripts": [{"file": "h6_drink.js"}]},
                        {"id": "h6_dud", "name": "Dud", "scripts": [{"file": "h6_dud.js"}]}]}""")

    /**
     * lastPotion is set to the given stamp before use, so a test can put the player inside the
     * cooldown. It is reset to 0 afterwards so the next drink isn't blocked. The held stack after
     * use is returned and the hand emptied.
     */
    private fun drink(effect: String, lastPotion: Long): ItemStack {
        player.persistentData.putLong("lastPotion", lastPotion)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_potion_4).also { it.orCreateTag.putString("effectName", effect) })
        Actions.useItem(player, Hand.MAIN_HAND)
        player.persistentData.putLong("lastPotion", 0)
        return player.heldItemMainhand.also { player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY) }
    }

    @Test
    fun `a plugin potion's script runs when drunk and puts on a plugin effect that ticks and sends its particles`() {
        installPotions()
        // The counter starts at 0 so the count after ticking is only this effect's.
        player.persistentData.putInt("h6Stings", 0)
        val particles = client.world.particlesShown
        // A successful drink turns the held item_potion_4 into item_potion_3.
        assertEquals(ItemLibrary.item_potion_3, drink("h6_potion", 0).item)
        Actions.tick(4)
        // Four ticks give 2 stings, so the effect's onTick ran on 2 of them.
        assertEquals(2, player.persistentData.getInt("h6Stings"))
        // At least 16 particles reached the client in those ticks, counted from the value before
        // drinking.
        assertTrue(client.world.particlesShown - particles >= 16)
        // The effect is removed so it doesn't keep ticking into other tests.
        StatusEffects.remove(player, "h6_sting")
    }

    @Test
    fun `a potion is not drunk while the last one's cooldown runs, nor when its script fails`() {
        installPotions()
        // A lastPotion stamp 10 s in the future keeps the player within the cooldown, so the
        // potion stays item_potion_4.
        assertEquals(ItemLibrary.item_potion_4, drink("h6_potion", System.currentTimeMillis() + 10_000).item)
        // The dud's script returns success false, so the potion stays unused. Neither drink leaves
        // h6_sting on the player.
        assertEquals(ItemLibrary.item_potion_4, drink("h6_dud", 0).item)
        assertNull(StatusEffects.get(player, "h6_sting"))
    }
}
