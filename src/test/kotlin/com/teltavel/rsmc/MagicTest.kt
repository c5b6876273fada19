/*
 * Exercises a spell that a plugin adds, from binding it in the spell book to its projectile's hit.
 * setUp installs the plugin, levels and stocks the player, and must run first in each test;
 * bindInBook then binds the spell, on the player or on a staff, and cast fires it. State passes
 * between these through Game.player: the runes at inventory indices 9 and 10 that air and mind
 * read, persistent data keys for the script's cast counter and the spell's last cast time, and the
 * bound spell, which the first test saves and puts back.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.container.ContainerSpellBook
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.entity.EntityProjectileSpell
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.ScreenSpellBook
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screen.Screen
import net.minecraft.inventory.container.ClickType
import net.minecraft.item.ItemStack
import net.minecraft.util.Hand
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.client.registry.ClientRegistry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MagicTest {
    private val player get() = Game.player
    /**
     * Looked up again on each use by its description, so it throws if no binding with that
     * description is registered.
     */
    private val castKey get() = ClientRegistry.keyBindings.first { it.keyDescription == "key.rsmc.cast_spell" }
    private val air get() = player.inventory.func_70301_a(9).count
    private val mind get() = player.inventory.func_70301_a(10).count
    /**
     * Every spell projectile in the world, whoever cast it; the counts below expect only this
     * test's bolts to be there.
     */
    private val bolts get() = Game.world.entities.filterIsInstance<EntityProjectileSpell>()

    // A plugin spell of 2 air + 1 mind rune that flies as a projectile; its Nashorn script counts casts and deals 3
    private fun setUp() {
        Game.installPlugin("h5_magic",
            "h5_magic.json" to """{"spells": [{"name": "h5_bolt", "icon": "rsmc:h5_bolt", "spellDelay": 60000,
                "runes": [{"item": "rsmc:item_rune_air", "count": 2}, {"item": "rsmc:item_rune_mind"}],
                "requirements": [{"skill": "magic", "level": 1, "experience": 5.5}],
                "projectile": {"velocity": 1.0, "gravity": 0.0, "projectileSpacing": 1, "maxAge": 40, "isFriendly": false},
                "scripts": [{"file": "h5_bolt.js"}]}]}""",
            "h5_bolt.js" to """function onSpellCast(caster, world) { caster.entityData.setInt("h5Casts", caster.entityData.getInt("h5Casts") + 1) }
                function onCombatEntity(caster, spell, target, world) { return 3 }""")
        Arena.reset(player, 5010.5)
        player.rsmc.skills[Skills.MAGIC].currentLevel = 1
        // Zeroed so the count the script keeps starts from nothing; each cast that goes through
        // adds one.
        player.persistentData.putInt("h5Casts", 0)
        // Ten of each rune: one cast at 2 air and 1 mind leaves 8 and 9.
        player.inventory.func_70299_a(9, ItemStack(ItemLibrary.kit_air.rune, 10))
        player.inventory.func_70299_a(10, ItemStack(ItemLibrary.kit_mind.rune, 10))
    }

    // Shift + cast key opens the spell book; a click on the spell's button binds it
    private fun bindInBook(caster: ItemStack?) {
        // Shift is down only for this press, so the key opens the book rather than casting; it is
        // released before later presses, which then cast.
        Screen.shiftDown = true
        Actions.pressKey(castKey)
        Screen.shiftDown = false
        assertTrue(Minecraft.getInstance().currentScreen is ScreenSpellBook)
        val book = player.openContainer as ContainerSpellBook
        if (caster != null) {
            // A staff is put at index 11 and shift-clicked from container slot 3; the second test
            // then finds the spell's name on that staff's tag.
            player.inventory.func_70299_a(11, caster)
            Actions.clickSlot(player, 3, 0, ClickType.QUICK_MOVE)
        }
        // Spell buttons start at container slot 37 in the order of getVisibleSpells, so the
        // spell's index in that list picks its button.
        Actions.clickSlot(player, 37 + book.getVisibleSpells().indexOfFirst { it.name == "h5_bolt" }, 0, ClickType.PICKUP)
        player.closeScreen()
    }

    // With the staff (right-click), or with the cast key when null
    private fun cast(staff: ItemStack?) {
        // Clears the last cast time so the 60000 ms spellDelay left by an earlier cast cannot
        // refuse this one.
        player.persistentData.putLong("lastSpell_h5_bolt", 0)
        if (staff == null) Actions.pressKey(castKey)
        else player.setHeldItem(Hand.MAIN_HAND, staff).also { Actions.useItem(player, Hand.MAIN_HAND) }
    }

    @Test
    fun `a plugin spell bound in the spell book is cast with a staff and the cast key, uses its runes, fewer with an elemental staff, and its projectile hits`() {
        setUp()
        // Saved so it can be put back at the end; otherwise the binding would outlive the test.
        val bound = player.rsmc.boundSpell
        bindInBook(null)
        assertEquals("h5_bolt", player.rsmc.boundSpell)
        val v = Arena.villager(5010.5, 4.5)
        val xp = player.rsmc.skills[Skills.MAGIC].experience

        Arena.seed(player) { it.nextDouble() < 0.01 }
        cast(ItemLibrary.item_staff.getItem(ItemLibrary.kit_wood_common))
        // The wooden staff pays for nothing: 10 - 2 = 8 air and 10 - 1 = 9 mind.
        assertEquals(8 to 9, air to mind)
        assertEquals(1, player.persistentData.getInt("h5Casts"))
        assertEquals(5.5, player.rsmc.skills[Skills.MAGIC].experience - xp, 1e-9)
        assertEquals(1, bolts.size)
        Actions.tick(10)
        // Within 10 ticks the bolt is gone; the villager's health then shows it hit.
        assertTrue(bolts.isEmpty())
        assertTrue(v.health in 965f..975f, "3 x10 life points: ${v.health}")

        cast(ItemLibrary.item_elemental_staff.getItem(ItemLibrary.kit_wood_common, ItemLibrary.kit_air))
        // The air staff covers the air cost, so only the mind rune is spent: 8 air, 9 - 1 = 8
        // mind.
        assertEquals(8 to 8, air to mind)
        // An empty hand, so the next cast comes from the cast key and not from the staff.
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.EMPTY)
        cast(null)
        // The key cast pays in full: 8 - 2 = 6 air and 8 - 1 = 7 mind.
        assertEquals(6 to 7, air to mind)
        assertEquals(3, player.persistentData.getInt("h5Casts"))
        // 45 ticks exceed the projectile's maxAge of 40, so any bolt left over has expired before
        // the next test.
        Actions.tick(45)
        player.rsmc.boundSpell = bound
        Arena.remove(v)
        Arena.reset(player, 5010.5)
    }

    @Test
    fun `a staff in the spell book is bound to the spell, and no spell goes without the staff's level, the runes or the spell's delay`() {
        setUp()
        val strong = ItemLibrary.item_staff.getItem(ItemLibrary.kit_wood_magic)
        bindInBook(strong)
        val staff = player.inventory.mainInventory.first { it.item == ItemLibrary.item_staff }
        assertEquals("h5_bolt", staff.tag!!.getString("boundSpell"))

        cast(staff)
        // Level 99 removes the level refusal and emptying index 10 removes the mind runes, so this
        // cast fails on the runes instead.
        player.rsmc.skills[Skills.MAGIC].currentLevel = 99
        player.inventory.func_70299_a(10, ItemStack.EMPTY)
        cast(staff)
        assertEquals(10, air, "no cast: the magic staff needs a higher level, then no mind rune")

        player.inventory.func_70299_a(10, ItemStack(ItemLibrary.kit_mind.rune, 10))
        // cast clears the delay but the bare useItem after it does not, so that second use lands
        // inside the 60000 ms delay and only one cast is paid for.
        cast(staff)
        Actions.useItem(player, Hand.MAIN_HAND)
        assertEquals(8 to 9, air to mind, "the second cast waits for the spell's delay")
        Actions.tick(45)
        Arena.reset(player, 5010.5)
    }
}
