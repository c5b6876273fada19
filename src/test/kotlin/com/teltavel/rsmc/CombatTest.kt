/*
 * Tests combat against a high-health villager: hit chance, RSMC damage, XP by fighting style,
 * health splats, attack timing, skill requirements, the equipment screen, item combining and bow
 * shooting. Arena builds the shared setup. Each test calls Arena.reset first and last and removes
 * its villager, so the shared Game.player and world carry nothing over. Arena.seed sets the
 * entity's random generator before a blow so its hit roll is known in advance.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.client.RenderHealthSplat
import com.teltavel.rsmc.container.ContainerEquipment
import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.ScreenEquipment
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import java.util.Random
import net.minecraft.client.Minecraft
import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.entity.projectile.ArrowEntity
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.Hand
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.client.registry.ClientRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** H5's fight setup: a sturdy villager, seeded rolls, a bare player. */
internal object Arena {
    /**
     * 1000 health keeps the villager alive through every hit, so each hit can be measured as lost
     * health. The y of 64.0 matches the height reset gives the player.
     */
    fun villager(x: Double, z: Double = 0.5): VillagerEntity {
        val v = VillagerEntity(EntityType.VILLAGER, Game.world)
        v.setPosition(x, 64.0, z)
        v.setMaxHealth(1000f)
        v.setHealth(1000f)
        Game.world.addEntity(v)
        return v
    }

    fun remove(v: LivingEntity) = Game.world.removeEntity(v)

    // The entity's next rolls will pass the check
    fun seed(entity: LivingEntity, rolls: (Random) -> Boolean) = entity.rng.setSeed((0L..1_000_000L).first { rolls(Random(it)) })

    // Empty hands, inventory and RSMC equipment, the accurate style (the client told), no attack cooldown, at x
    fun reset(player: ServerPlayerEntity, x: Double) {
        player.inventory.func_174888_l()
        player.rsmc.equipment.inventory.func_174888_l()
        // The style cycles one step at a time until it is ACCURATE. Tests count clicks from that
        // start; one step forward gives AGGRESSIVE.
        while (player.rsmc.equipment.fightingStyle != FightingStyle.ACCURATE) player.rsmc.equipment.cycleFightingStyle(1)
        H4.sendData()
        // Zeroing both times means no attack wait or notice wait from an earlier test carries
        // over.
        player.persistentData.putLong("lastAttack", 0)
        player.persistentData.putLong("lastFailureNotify", 0)
        player.setPositionAndUpdate(x, 64.0, 0.5)
        // Yaw 0 and pitch 0 aim the player level along +z. The villagers placed at z 4.5 and the
        // arrow's motion.z check rely on this.
        player.rotationYaw = 0f
        player.rotationPitch = 0f
    }
}

class CombatTest {
    /**
     * This is read from Game.player on each use, not cached.
     */
    private val player get() = Game.player
    private fun skill(base: com.teltavel.rsmc.skill.SkillBase) = player.rsmc.skills[base]

    /**
     * Setting lastAttack to 0 first means the weapon's attack time never blocks the blow. The
     * result is health before minus health after, so a miss returns 0.
     */
    private fun hit(target: LivingEntity): Float {
        val before = target.health
        player.persistentData.putLong("lastAttack", 0)
        Actions.attack(player, target, 1f)
        return before - target.health
    }

    @Test
    fun `a melee hit rolls its chance from skills and item stats, deals RSMC damage, style XP and a splat, a miss none`() {
        Arena.reset(player, 5000.5)
        val v = Arena.villager(5002.5)
        // Both chances are computed against the same villager. Only the held sword changes between
        // them.
        val bare = CombatCalculator.calcHitChance(player, v, CombatTypes.melee)
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_bronze.sword))
        val armed = CombatCalculator.calcHitChance(player, v, CombatTypes.melee)
        assertTrue(armed > bare)
        // a roll between the two chances: the sword hits, the bare hand misses
        val roll = { r: Random -> r.nextDouble() in bare..armed }
        val attack = skill(Skills.ATTACK).experience
        val strength = skill(Skills.STRENGTH).experience
        val constitution = skill(Skills.CONSTITUTION).experience

        // Arena.seed tries seeds 0 to 1,000,000 and keeps the first whose fresh java.util.Random
        // passes the check. It throws if none passes. It relies on the entity's rng then giving
        // that same sequence. Here the next double falls in bare..armed, so a blow hits only if a
        // roll below the chance hits.
        Arena.seed(player, roll)
        val damage = hit(v)
        // A hit of 10.4 life points would pass; 9.9 or 11.2 would fail.
        assertTrue(damage in 10f..11f, "x10 life points, a little more for strength: $damage")
        // Under ACCURATE, Attack gains 0.4 XP per point of damage and Constitution a third of
        // that. For damage 10 that is +4 Attack, +1.33 Constitution and +0 Strength.
        assertEquals(damage * 0.4, skill(Skills.ATTACK).experience - attack, 0.01)
        assertEquals(strength, skill(Skills.STRENGTH).experience)
        assertEquals(damage * 0.4 / 3, skill(Skills.CONSTITUTION).experience - constitution, 0.01)
        // The newest splat for this villager shows the damage as a negative whole number, so 10.4
        // shows as -10.
        assertEquals(-damage.toInt(), RenderHealthSplat.splats.last { it.entityID == v.entityId }.amount)

        // The same seeded roll and sword give the same damage. Only the XP moves, from Attack to
        // Strength.
        player.rsmc.equipment.cycleFightingStyle(1)
        assertEquals(FightingStyle.AGGRESSIVE, player.rsmc.equipment.fightingStyle)
        Arena.seed(player, roll)
        assertEquals(damage, hit(v), 0.01f)
        assertEquals(damage * 0.4, skill(Skills.STRENGTH).experience - strength, 0.01)

        // With the hand empty again, the seeded roll lies above the bare chance. The blow misses,
        // and the miss still leaves a splat of 0.
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY)
        Arena.seed(player, roll)
        assertEquals(0f, hit(v))
        assertEquals(0, RenderHealthSplat.splats.last { it.entityID == v.entityId }.amount)
        Arena.reset(player, 5000.5)
        Arena.remove(v)
    }

    @Test
    fun `a blow waits for the weapon's attack time and its requirement, and a two-handed weapon frees the off hand`() {
        Arena.reset(player, 5000.5)
        val v = Arena.villager(5002.5, 4.5)
        // A first double below 0.01 is a very low roll. Attack 1 is then set below the rune
        // sword's requirement, so the refusal comes from the requirement and not from the roll.
        Arena.seed(player) { it.nextDouble() < 0.01 }
        skill(Skills.ATTACK).currentLevel = 1
        H4.sendData()
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_rune.sword))
        // the client's half of the blow tells the client's player, once its last notice's 4 s are over
        Thread.sleep(maxOf(0, H4.client.persistentData.getLong("lastFailureNotify") - System.currentTimeMillis()))
        // maxOf(0, ...) keeps the sleep from going negative, since Thread.sleep throws on a
        // negative time.
        with(H4) {
            // Draining old messages first makes the list below hold only this blow's notice.
            client.takeMessages()
            assertFalse(Actions.attack(player, v, 1f))
            assertEquals(listOf("info.skill.requirement"), client.takeMessages())
        }

        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_wood_common.shortbow))
        player.setHeldItem(Hand.OFF_HAND, ItemStack(ItemLibrary.kit_bronze.shield))
        // A two-handed shortbow held with a shield in the off hand: the blow moves the shield into
        // the main inventory and still goes ahead.
        assertTrue(Actions.attack(player, v, 1f))
        assertTrue(player.heldItemOffhand.isEmpty)
        assertTrue(player.inventory.mainInventory.any { it.item == ItemLibrary.kit_bronze.shield })
        assertFalse(Actions.attack(player, v, 1f), "the shortbow's 2,4 s have not passed")
        // 2,5 s after the blow
        player.persistentData.putLong("lastAttack", System.currentTimeMillis() - 2500)
        // lastAttack set 2.5 s back clears the shortbow's 2.4 s wait. The reseed makes the next
        // roll low again.
        Arena.seed(player) { it.nextDouble() < 0.01 }
        assertTrue(Actions.attack(player, v, 1f))
        Arena.reset(player, 5000.5)
        Arena.remove(v)
    }

    @Test
    fun `the equipment key opens the screen, each slot takes only its items, the style buttons cycle and items combine`() {
        Arena.reset(player, 5000.5)
        // The key is found by its description, so the test doesn't depend on its bound key.
        Actions.pressKey(ClientRegistry.keyBindings.first { it.keyDescription == "key.rsmc.equipment" })
        assertTrue(player.openContainer is ContainerEquipment)
        assertTrue(Minecraft.getInstance().currentScreen is ScreenEquipment)
        val worn = player.rsmc.equipment.inventory
        val gear = listOf(
            EquipmentSlot.CAPE to ItemStack(ItemLibrary.kit_bronze.platecape),
            EquipmentSlot.GLOVES to ItemStack(ItemLibrary.kit_bronze.gauntlets),
            EquipmentSlot.NECK to ItemStack(ItemLibrary.item_necklace),
            EquipmentSlot.HAND to ItemStack(ItemLibrary.item_ring),
            EquipmentSlot.AMMO to ItemStack(ItemLibrary.kit_bronze.arrow, 10))
        // Each piece starts at inventory index 9 and is picked up through container slot 11. With
        // it held, every other equipment slot is clicked and must refuse it. Then its own slot
        // must take an equal stack.
        for ((slot, stack) in gear) {
            player.inventory.func_70299_a(9, stack.copy())
            Actions.clickSlot(player, 11, 0, ClickType.PICKUP)
            for ((other, _) in gear) if (other != slot) Actions.clickSlot(player, other.index, 0, ClickType.PICKUP)
            assertEquals(stack.item, player.inventory.itemStack.item, "only $slot takes it")
            Actions.clickSlot(player, slot.index, 0, ClickType.PICKUP)
            assertEquals(ItemStack.areItemStacksEqual(stack, worn.func_70301_a(slot.index)), true, "$slot takes it")
        }
        // the shield slot (9) takes a metal shield into the off hand
        player.inventory.func_70299_a(9, ItemStack(ItemLibrary.kit_bronze.shield))
        Actions.clickSlot(player, 11, 0, ClickType.PICKUP)
        // Container slot 9 is the shield slot. What it takes ends up as the held off-hand item,
        // not in the RSMC equipment inventory.
        Actions.clickSlot(player, 9, 0, ClickType.PICKUP)
        assertEquals(ItemLibrary.kit_bronze.shield, player.heldItemOffhand.item)

        // From the ACCURATE start that reset leaves, slot 48 steps once to AGGRESSIVE. Two clicks
        // on slot 47 must then end at RAPID.
        Actions.clickSlot(player, 48, 0, ClickType.PICKUP)
        assertEquals(FightingStyle.AGGRESSIVE, player.rsmc.equipment.fightingStyle)
        Actions.clickSlot(player, 47, 0, ClickType.PICKUP)
        Actions.clickSlot(player, 47, 0, ClickType.PICKUP)
        assertEquals(FightingStyle.RAPID, player.rsmc.equipment.fightingStyle)

        // Level 99 in both skills keeps requirements from blocking any combination below.
        listOf(Skills.FLETCHING, Skills.CRAFTING).forEach { skill(it).currentLevel = 99 }
        val staff = ItemLibrary.item_staff.getItem(ItemLibrary.kit_wood_common)
        val potion = { n: Int, item: net.minecraft.item.Item -> ItemStack(item, n).also { it.orCreateTag.putString("effectName", "h5") } }
        // Each triple is the cursor item, the stack it is dropped on, and the expected result. For
        // example, 5 arrowheads on 5 shafts make 3 arrows, and a knife on one log makes 4 shafts.
        // The potions share the effectName "h5".
        val combinations = listOf(
            Triple(ItemStack(ItemLibrary.kit_bronze.arrowhead, 5), ItemStack(ItemLibrary.item_arrowshaft, 5), ItemStack(ItemLibrary.kit_bronze.arrow, 3)),
            Triple(ItemStack(ItemLibrary.item_bowstring), ItemStack(ItemLibrary.kit_wood_common.unstrung_shortbow), ItemStack(ItemLibrary.kit_wood_common.shortbow)),
            Triple(ItemStack(ItemLibrary.kit_air.orb), staff, ItemLibrary.item_elemental_staff.getItem(ItemLibrary.kit_wood_common, ItemLibrary.kit_air)),
            Triple(ItemStack(ItemLibrary.item_knife), ItemStack(ItemLibrary.kit_wood_common.log), ItemStack(ItemLibrary.item_arrowshaft, 4)),
            Triple(potion(1, ItemLibrary.item_potion_3), potion(1, ItemLibrary.item_potion_2), potion(1, ItemLibrary.item_potion_4)))
        // Each round refills the inventory, puts the passive stack at index 9 and the active one
        // on the cursor. The click on slot 11 applies the cursor item to the passive stack.
        for ((active, passive, output) in combinations) {
            player.inventory.func_174888_l()
            player.inventory.func_70299_a(8, ItemStack(Items.field_151008_G, 3))
            player.inventory.func_70299_a(9, passive)
            player.inventory.setItemStack(active)
            Actions.clickSlot(player, 11, 0, ClickType.PICKUP)
            assertTrue(player.inventory.mainInventory.any { ItemStack.areItemStacksEqual(it, output) }, "$active on $passive makes $output")
        }
        // Emptying the cursor before closing the screen leaves no held stack behind.
        player.inventory.setItemStack(ItemStack.EMPTY)
        player.closeScreen()
        Arena.reset(player, 5000.5)
    }

    @Test
    fun `a bow shoots the arrows of the ammo slot within its and their requirements, and a hit gives Ranged XP`() {
        Arena.reset(player, 5000.5)
        // Ranged 1 meets the bronze arrows' requirement but not the iron ones' Ranged 10.
        skill(Skills.RANGED).currentLevel = 1
        player.setHeldItem(Hand.MAIN_HAND, ItemStack(ItemLibrary.kit_wood_common.shortbow))
        // Filtering on x = 5000.5 counts only arrows fired from this test's spot. They fly
        // straight along z, so their x stays the same.
        val arrows = { Game.world.entities.filterIsInstance<ArrowEntity>().filter { it.posX == 5000.5 } }
        // Each shot zeroes lastAttack so the bow's attack time doesn't block it. The later direct
        // useItem call skips this on purpose.
        val shoot = { player.persistentData.putLong("lastAttack", 0); Actions.useItem(player, Hand.MAIN_HAND) }
        val worn = player.rsmc.equipment.inventory

        // The first shot has no ammo. The second has iron arrows the player can't use. Neither
        // spawns an arrow, and the five iron arrows stay unspent.
        shoot()
        worn.func_70299_a(EquipmentSlot.AMMO.index, ItemStack(ItemLibrary.kit_iron.arrow, 5))
        shoot()
        assertTrue(arrows().isEmpty(), "no ammo, then arrows that need Ranged 10")
        assertEquals(5, worn.ammo.count)

        worn.func_70299_a(EquipmentSlot.AMMO.index, ItemStack(ItemLibrary.kit_bronze.arrow, 5))
        val v = Arena.villager(5000.5, 4.5)
        Arena.seed(player) { it.nextDouble() < 0.01 }
        val ranged = skill(Skills.RANGED).experience
        shoot()
        // One bronze arrow is spent (5 → 4), and the bow takes one point of damage.
        assertEquals(4, worn.ammo.count)
        assertTrue(arrows().single().motion.z > 2.9, "flies where the player looks")
        assertEquals(1, player.heldItemMainhand.damage)
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(4, worn.ammo.count, "the bow's attack time has not passed")
        // Three ticks give the arrow, moving faster than 2.9 per tick along z, time to cover the 4
        // blocks to the villager at z 4.5.
        Actions.tick(3)
        assertTrue(v.health < 1000f, "the arrow hits the villager")
        assertTrue(skill(Skills.RANGED).experience > ranged)
        Arena.remove(v)
        Arena.reset(player, 5000.5)
    }
}
