/*
 * Tests Herblore and Runecrafting on top of StationTest, through its player, skills and Station
 * helpers. installPotion writes a plugin zip with one potion and reloads plugins, so the brewing
 * test can check the script's heal and block placement. Most assertions compare exact XP gains,
 * measured by xp around a single action, and exact item counts.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import net.minecraft.block.Blocks
import net.minecraft.client.Minecraft
import net.minecraft.client.util.ITooltipFlag
import net.minecraft.item.ItemStack
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraftforge.fml.Actions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HerbloreRunecraftingTest : StationTest() {
    private val world get() = Game.world

    /**
     * Returns the experience gained in the skill during action alone, so gains from earlier steps
     * in the same test do not count.
     */
    private fun xp(skill: com.teltavel.rsmc.skill.SkillBase, action: () -> Unit): Double {
        val before = skills[skill].experience
        action()
        return skills[skill].experience - before
    }

    /**
     * The JSON gives seaweed the h2_heal effect, with a Herblore 1 requirement and 10 experience.
     * The script heals the drinker by 4 and places stone one block above a used position. The
     * brewing test checks each of these: health 10 to 14, stone above the ground, and the 10 in
     * the XP sum.
     */
    private fun installPotion() = Game.installPlugin("h2_potions",
            "h2.json" to """{"potions": [{"id": "h2_heal", "name": "Heal", "scripts": [{"file": "h2_heal.js"}]}],
                "ingredients": [{"item": "rsmc:item_seaweed", "effect": "h2_heal", "color": 255,
                "requirements": [{"skill": "herblore", "level": 1, "experience": 10}]}]}""",
            "h2_heal.js" to """function onConsume(instance, consumer, world) { consumer.heal(4); return {success: true}; }
                function onUse(instance, consumer, world, x, y, z) { world.setBlock(x, y + 1, z, "minecraft:stone"); return {success: true}; }""")

    @Test
    fun `a herb is cleaned, a fruit juiced, a potion brewed in the crucible over a fire, drunk and poured`() {
        installPotion()
        val guam = ItemLibrary.kit_guam
        val cherry = ItemLibrary.kit_cherry
        Station.setUp(mapOf(Skills.HERBLORE to 25), ItemStack(ItemLibrary.item_liquid_water), ItemStack(ItemLibrary.item_seaweed))
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(guam.harvest))
        assertEquals(17.0, xp(Skills.HERBLORE) { Actions.useItem(player, Hand.MAIN_HAND) }, 1e-9)
        assertEquals(1, Station.count(guam.clean))
        assertEquals(0, Station.count(guam.harvest))

        player.setHeldItem(Hand.MAIN_HAND, ItemStack(cherry.harvest))
        assertEquals(30.0, xp(Skills.HERBLORE) { Actions.useItem(player, Hand.MAIN_HAND) }, 1e-9)
        assertEquals(1, Station.count(cherry.liquid))
        // Juicing uses up the cherry and the water vial from setUp, leaving only the juice.
        assertEquals(0, Station.count(cherry.harvest) + Station.count(ItemLibrary.item_liquid_water))

        val crucible = BlockPos(2020, 64, 0)
        // A burning fire under the crucible is what the second test leaves out, where the same
        // ingredients brew nothing.
        world.func_180501_a(crucible.down(), ItemLibrary.kit_wood_common.fire.func_176223_P(), 3)
        (world.func_175625_s(crucible.down()) as TileEntityFire).startBurning(1000)
        Station.open(crucible, ItemLibrary.block_potion_crucible, 4)
        Station.place(ItemLibrary.item_seaweed, 0)
        Station.place(guam.clean, 1)
        Station.place(cherry.liquid, 2)
        // The output slot must already show item_potion_3 before any tick.
        assertEquals(ItemLibrary.item_potion_3, Station.slot(3).item)
        // Brewing over 100 ticks must give 10 + 2.125 × 50 + 150 = 266.25 Herblore XP, where the
        // 10 matches the seaweed experience in the plugin.
        assertEquals(10.0 + 2.125 * 50 + 150, xp(Skills.HERBLORE) { Actions.tick(100) }, 1e-9)
        Station.close()
        assertEquals(1, Station.count(ItemLibrary.item_potion_3))
        assertEquals(0, Station.count(ItemLibrary.item_seaweed) + Station.count(guam.clean) + Station.count(cherry.liquid))

        val potion = Station.inv.first { it.item == ItemLibrary.item_potion_3 }
        // its tooltip is built with no client player too, as for the creative search at start
        val mc = Minecraft.getInstance()
        val client = mc.field_71439_g
        mc.field_71439_g = null
        try { potion.getTooltip(null, ITooltipFlag.TooltipFlags.NORMAL) } finally { mc.field_71439_g = client }

        // Drinking a copy of the brewed potion heals 4 through onConsume and leaves item_potion_2
        // in the hand.
        player.setHeldItem(Hand.MAIN_HAND, potion.copy())
        player.health = 10f
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(14f, player.health)
        assertEquals(ItemLibrary.item_potion_2, player.getHeldItemMainhand().item)

        // Clearing lastPotion lets the sneaking use follow the drink at once. It places stone
        // above the ground block through onUse and leaves item_potion_1.
        player.persistentData.remove("lastPotion")
        player.setSneaking(true)
        val ground = BlockPos(2020, 64, 3)
        world.func_180501_a(ground, Blocks.field_150346_d.func_176223_P(), 3)
        world.func_180501_a(ground.up(), Blocks.field_150350_a.func_176223_P(), 3)
        Actions.rightClickBlock(player, ground, Hand.MAIN_HAND, Direction.UP)
        assertEquals(Blocks.field_150348_b, world.func_180495_p(ground.up()).block)
        assertEquals(ItemLibrary.item_potion_1, player.getHeldItemMainhand().item)
    }

    @Test
    fun `cleaning needs the level and waits out its cooldown, juicing needs a water vial, and the crucible needs a fire`() {
        installPotion()
        val guam = ItemLibrary.kit_guam
        val cherry = ItemLibrary.kit_cherry
        Station.setUp(mapOf(Skills.HERBLORE to 8), ItemStack(cherry.liquid), ItemStack(ItemLibrary.item_seaweed))
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(guam.harvest, 3))
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(0, Station.count(guam.clean))
        // At level 8 the first clean gives nothing. After the level is raised to 25, two uses in a
        // row give only one clean herb, because the second falls within the cooldown.
        skills[Skills.HERBLORE].currentLevel = 25
        Actions.useItem(player, Hand.MAIN_HAND)
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(1, Station.count(guam.clean))

        player.setHeldItem(Hand.MAIN_HAND, ItemStack(cherry.harvest))
        // With only juice and no water vial in the inventory, the cherry stays and the juice count
        // stays at the one from setUp.
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(1, Station.count(cherry.harvest))
        assertEquals(1, Station.count(cherry.liquid))

        val crucible = BlockPos(2024, 64, 0)
        world.func_180501_a(crucible.down(), Blocks.field_150348_b.func_176223_P(), 3)
        Station.open(crucible, ItemLibrary.block_potion_crucible, 4)
        Station.place(ItemLibrary.item_seaweed, 0)
        Station.place(guam.clean, 1)
        Station.place(cherry.liquid, 2)
        // Over stone instead of a fire, 100 ticks brew no potion and the seaweed stays in slot 0.
        Actions.tick(100)
        assertEquals(0, Station.count(ItemLibrary.item_potion_3))
        assertEquals(ItemLibrary.item_seaweed, Station.slot(0).item)
    }

    @Test
    fun `essence at an altar becomes runes with XP, all of it with the talisman when sneaking, and a staff charges an orb`() {
        val air = ItemLibrary.kit_air
        Station.setUp(mapOf(Skills.RUNECRAFTING to 11), ItemStack(air.talisman), ItemStack(ItemLibrary.item_rune_essence, 6),
            ItemStack(ItemLibrary.item_orb_uncharged), ItemStack(air.rune, 64), ItemStack(ItemLibrary.kit_cosmic.rune, 16))
        val altar = BlockPos(2030, 64, 0)
        world.func_180501_a(altar, air.altar.func_176223_P(), 3)
        player.func_70107_b(2030.5, 65.0, 1.5)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_rune_essence, 64))
        // The asserted numbers fit 2 runes and 5 XP per essence. The first click gives 8 runes and
        // 20 XP. The sneaking click, with the talisman, turns the 64 held essence into 128 runes
        // for 320 XP, dropping the essence from 66 to 2 and using up the talisman.
        assertEquals(20.0, xp(Skills.RUNECRAFTING) { Actions.rightClickBlock(player, altar, Hand.MAIN_HAND, Direction.UP) }, 1e-9)
        assertEquals(64 + 8, Station.count(air.rune))
        assertEquals(66, Station.count(ItemLibrary.item_rune_essence))

        player.persistentData.remove("lastRuneCraft")
        player.setSneaking(true)
        assertEquals(320.0, xp(Skills.RUNECRAFTING) { Actions.rightClickBlock(player, altar, Hand.MAIN_HAND, Direction.UP) }, 1e-9)
        assertEquals(64 + 8 + 128, Station.count(air.rune))
        assertEquals(2, Station.count(ItemLibrary.item_rune_essence))
        assertEquals(0, Station.count(air.talisman))
        player.setSneaking(false)

        player.setHeldItem(Hand.MAIN_HAND, ItemLibrary.item_staff.getItem(ItemLibrary.kit_wood_common))
        // Charging with the staff gives 200 Magic XP. It uses up the uncharged orb, all 16 cosmic
        // runes and 64 air runes, and it adds 1 damage to the staff.
        assertEquals(200.0, xp(Skills.MAGIC) { Actions.rightClickBlock(player, altar, Hand.MAIN_HAND, Direction.UP) }, 1e-9)
        assertEquals(1, Station.count(air.orb))
        assertEquals(0, Station.count(ItemLibrary.item_orb_uncharged) + Station.count(ItemLibrary.kit_cosmic.rune))
        assertEquals(64 + 8 + 128 - 64, Station.count(air.rune))
        assertEquals(1, player.getHeldItemMainhand().damage)
    }

    @Test
    fun `an altar above the level crafts nothing, an orb is not charged short of runes, and no altar is built short of runes`() {
        val cosmic = ItemLibrary.kit_cosmic
        val mind = ItemLibrary.kit_mind
        // Cosmic runes come to 64 + 15 = 79, one short of the 80 an orb takes. Mind runes come to
        // 15 × 64 + 39 = 999, one short of the 1000 the next test uses up when building an altar.
        Station.setUp(mapOf(Skills.RUNECRAFTING to cosmic.level - 1, Skills.MAGIC to 99), ItemStack(ItemLibrary.item_orb_uncharged),
            ItemStack(cosmic.rune, 64), ItemStack(cosmic.rune, 15), ItemStack(ItemLibrary.block_rune_essence, 36), ItemStack(mind.talisman),
            *Array(16) { ItemStack(mind.rune, if (it < 15) 64 else 39) })
        val altar = BlockPos(2050, 64, 0)
        world.func_180501_a(altar, cosmic.altar.func_176223_P(), 3)
        player.func_70107_b(2050.5, 65.0, 1.5)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.item_rune_essence, 4))
        Actions.rightClickBlock(player, altar, Hand.MAIN_HAND, Direction.UP)
        assertEquals(4, Station.count(ItemLibrary.item_rune_essence))

        // a cosmic orb takes 64 + 16 cosmic runes
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY)
        Actions.rightClickBlock(player, altar, Hand.MAIN_HAND, Direction.UP)
        assertEquals(0, Station.count(cosmic.orb))
        assertEquals(1, Station.count(ItemLibrary.item_orb_uncharged))

        // Both levels are raised to 52 so that only the missing mind rune stops the altar build.
        skills[Skills.RUNECRAFTING].currentLevel = 52
        skills[Skills.CONSTRUCTION].currentLevel = 52
        val essence = BlockPos(2052, 64, 0)
        world.func_180501_a(essence, ItemLibrary.block_rune_essence.func_176223_P(), 3)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(mind.talisman))
        Actions.rightClickBlock(player, essence, Hand.MAIN_HAND, Direction.UP)
        assertEquals(ItemLibrary.block_rune_essence, world.func_180495_p(essence).block)
    }

    @Test
    fun `the talisman points to the nearest altar, and a talisman on a rune-essence block builds an altar`() {
        val mind = ItemLibrary.kit_mind
        val runes = Array(16) { ItemStack(mind.rune, if (it < 15) 64 else 40) }
        Station.setUp(mapOf(Skills.RUNECRAFTING to 52, Skills.CONSTRUCTION to 52), ItemStack(ItemLibrary.block_rune_essence, 36), *runes)
        val pos = BlockPos(2040, 64, 0)
        world.func_180501_a(pos, ItemLibrary.block_rune_essence.func_176223_P(), 3)
        player.func_70107_b(2040.5, 65.0, 1.5)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(mind.talisman))
        Actions.rightClickBlock(player, pos, Hand.MAIN_HAND, Direction.UP)
        assertEquals(mind.altar, world.func_180495_p(pos).block)
        assertEquals(0, Station.count(mind.rune) + Station.count(ItemLibrary.block_rune_essence) + Station.count(mind.talisman))

        player.setHeldItem(Hand.MAIN_HAND, ItemStack(mind.talisman))
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals("info.talisman.in_range", (player.messages.last() as net.minecraft.util.text.TranslationTextComponent).key)
        player.persistentData.remove("lastTalisman")
        // From z 40.5 with yaw 0, the talisman must turn the player toward the altar at z 0. Yaw
        // 180 faces decreasing z. The angle is folded into 0..360 first, so -180 also reads as
        // 180, within a tolerance of 1.
        player.func_70107_b(2040.5, 65.0, 40.5)
        player.field_70177_z = 0f
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(180f, (player.field_70177_z % 360 + 360) % 360, 1f)
    }
}
