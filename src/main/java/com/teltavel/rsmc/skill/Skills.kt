/*
 * Builds the registry of skill bases. Each `skill` call creates a SkillBase from a name, a colour
 * pair and a (column, row) cell, and stores it in a map that keeps insertion order. The object's
 * properties initialise top to bottom, so the order of the declarations below sets the order of
 * `skills`. Callers look skills up by name through `get`, which throws for an unknown name, or
 * through `getOrNull`. `makeFirework` is separate from the registry: it builds a firework rocket
 * stack from its explosion settings.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.Colors
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT

/**
 * The registry of the 28 skill bases, in the order of the skills screen's columns.
 * Coordinates are (column, row) on the skills screen.
 */
object Skills {
    /**
     * Insertion order is the declaration order. A second skill with an existing name would replace
     * the first one here, while both vals would still exist.
     */
    private val byName = LinkedHashMap<String, SkillBase>()

    /**
     * Registers as a side effect, so declaring the val is all it takes to enter the registry.
     */
    private fun skill(name: String, colors: Pair<Int, Int>, column: Int, row: Int) =
        SkillBase(name, colors, column to row).also { byName[name] = it }

    // Combat
    val ATTACK = skill("attack", Colors.COLORS_ATTACK, 0, 0)
    val STRENGTH = skill("strength", Colors.COLORS_STRENGTH, 0, 1)
    val DEFENCE = skill("defence", Colors.COLORS_DEFENCE, 0, 2)
    val RANGED = skill("ranged", Colors.COLORS_RANGED, 0, 3)
    val SIGHT = skill("sight", Colors.COLORS_SIGHT, 0, 4)
    val EVASION = skill("evasion", Colors.COLORS_EVASION, 0, 5)
    val MAGIC = skill("magic", Colors.COLORS_MAGIC, 0, 6)
    val WILL = skill("will", Colors.COLORS_WILL, 0, 7)
    val WARDING = skill("warding", Colors.COLORS_WARDING, 0, 8)

    // Support
    val CONSTITUTION = skill("constitution", Colors.COLORS_CONSTITUTION, 1, 0)
    val PRAYER = skill("prayer", Colors.COLORS_PRAYER, 1, 1)
    val SUMMONING = skill("summoning", Colors.COLORS_SUMMONING, 1, 2)
    val AGILITY = skill("agility", Colors.COLORS_AGILITY, 1, 3)
    val THIEVING = skill("thieving", Colors.COLORS_THIEVING, 1, 4)
    val SLAYER = skill("slayer", Colors.COLORS_SLAYER, 1, 5)

    // Gathering
    val MINING = skill("mining", Colors.COLORS_MINING, 1, 6)
    val WOODCUTTING = skill("woodcutting", Colors.COLORS_WOODCUTTING, 1, 7)
    val FISHING = skill("fishing", Colors.COLORS_FISHING, 1, 8)
    val FARMING = skill("farming", Colors.COLORS_FARMING, 2, 0)
    val HUNTER = skill("hunter", Colors.COLORS_HUNTER, 2, 1)

    // Artisan
    val SMITHING = skill("smithing", Colors.COLORS_SMITHING, 2, 2)
    val RUNECRAFTING = skill("runecrafting", Colors.COLORS_RUNECRAFTING, 2, 3)
    val FIREMAKING = skill("firemaking", Colors.COLORS_FIREMAKING, 2, 4)
    val FLETCHING = skill("fletching", Colors.COLORS_FLETCHING, 2, 5)
    val COOKING = skill("cooking", Colors.COLORS_COOKING, 2, 6)
    val HERBLORE = skill("herblore", Colors.COLORS_HERBLORE, 2, 7)
    val CRAFTING = skill("crafting", Colors.COLORS_CRAFTING, 2, 8)
    /**
     * Declared last, so it comes last in `skills`, even though its cell is in column 1.
     */
    val CONSTRUCTION = skill("construction", Colors.COLORS_CONSTRUCTION, 1, 9)

    /**
     * This snapshot is taken once, during initialisation. A skill declared after this line would
     * be in byName but missing from this list.
     */
    val skills: List<SkillBase> = byName.values.toList()

    /**
     * `getValue` throws NoSuchElementException for a name that was never registered.
     */
    operator fun get(name: String): SkillBase = byName.getValue(name)

    fun getOrNull(name: String): SkillBase? = byName[name]

    /**
     * A firework rocket with one explosion of the given shape type (0-4), flicker (0/1),
     * flight duration and trail (0/1) in the given colours.
     */
    fun makeFirework(type: Int, flicker: Int, flight: Int, trail: Int, colors: IntArray): ItemStack {
        // The explosion compound goes into a list, the list goes into a "Fireworks" compound with
        // the flight, and that compound is put on the stack's tag.
        val stack = ItemStack(Items.field_196152_dE)
        val explosion = CompoundNBT()
        // `toByte` keeps only the low 8 bits, so a type or flight above 127 wraps around (flight
        // 300 becomes 44).
        explosion.putByte("Type", type.toByte())
        // Any non-zero value counts as on, for example 2 gives flicker.
        explosion.func_74757_a("Flicker", flicker != 0)
        explosion.func_74757_a("Trail", trail != 0)
        explosion.func_74783_a("Colors", colors)
        val explosions = ListNBT()
        explosions.add(explosion)
        val fireworks = CompoundNBT()
        fireworks.putByte("Flight", flight.toByte())
        fireworks.func_218657_a("Explosions", explosions)
        stack.func_196082_o().func_218657_a("Fireworks", fireworks)
        return stack
    }
}
