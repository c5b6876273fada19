/*
 * Holds one entity's game state (skills, bank, equipment, slayer progress, spell, gold, PvP flag,
 * stamina, home portal) and copies it to and from an NBT compound. Nested components are each
 * stored in their own sub-compound under fixed keys. markDead sets a flag that the next
 * refillStats call uses once to restore health and stamina.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.skill.SkillSet
import net.minecraft.entity.LivingEntity
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.math.Vec3d
import kotlin.math.min

/**
 * readFromNBT and writeToNBT both use these key strings; if a key changes, saved values read back
 * as defaults.
 */
private const val KEY_SKILLS = "skills"

private const val KEY_BANK = "bank"

private const val KEY_EQUIPMENT = "equipment"

private const val KEY_SLAYER = "slayer"

private const val KEY_BOUND_SPELL = "boundSpell"

private const val KEY_GOLD_PIECES = "goldPieces"

private const val KEY_PVP_FLAG = "pvpFlag"

private const val KEY_STAMINA = "stamina"

private const val KEY_REFILL_STATS = "refillStats"

private const val KEY_HOME_PORTAL = "homePortalPosition"

class RSMCData(val skills: SkillSet = SkillSet()) {

    val bank = InventoryBank(this)
    val equipment = Equipment(this)
    val slayer = SlayerManager()
    var boundSpell = ""
    var goldPieces = 50
    var pvpFlag = false
    /**
     * Only the upper bound is clamped: assigning 150.0 stores 100.0, but smaller values, including
     * negatives, are kept as given.
     */
    var staminaPoints = MAX_STAMINA
        set(value) {
            field = min(MAX_STAMINA, value)
        }

    private var refillStats = false
    var homePortalPosition = Vec3d(0.0, 0.0, 0.0)

    fun markDead() {
        refillStats = true
    }

    /**
     * Does nothing unless markDead ran since the last refill; then it fills health and stamina and
     * clears the flag, so a death refills only once.
     */
    fun refillStats(entity: LivingEntity) {
        if(!refillStats) return
        entity.health = entity.maxHealth
        staminaPoints = MAX_STAMINA
        refillStats = false
    }

    fun writeToNBT(nbt: CompoundNBT) {
        nbt.write(skills, KEY_SKILLS, SkillSet::writeToNBT)
        nbt.write(bank, KEY_BANK, InventoryBank::writeToNBT)
        nbt.write(equipment, KEY_EQUIPMENT, Equipment::writeToNBT)
        nbt.write(slayer, KEY_SLAYER, SlayerManager::writeToNBT)
        nbt.putString(KEY_BOUND_SPELL, boundSpell)
        nbt.putInt(KEY_GOLD_PIECES, goldPieces)
        nbt.putBoolean(KEY_PVP_FLAG, pvpFlag)
        nbt.putDouble(KEY_STAMINA, staminaPoints)
        nbt.putBoolean(KEY_REFILL_STATS, refillStats)
        val vec3d = CompoundNBT()
        vec3d.putDouble("x", homePortalPosition.x)
        vec3d.putDouble("y", homePortalPosition.y)
        vec3d.putDouble("z", homePortalPosition.z)
        nbt.put(KEY_HOME_PORTAL, vec3d)
    }

    fun readFromNBT(nbt: CompoundNBT) {
        skills.readFromNBT(nbt.getCompound(KEY_SKILLS))
        bank.readFromNBT(nbt.getCompound(KEY_BANK))
        equipment.readFromNBT(nbt.getCompound(KEY_EQUIPMENT))
        slayer.readFromNBT(nbt.getCompound(KEY_SLAYER))
        boundSpell = nbt.getString(KEY_BOUND_SPELL)
        // When the key is absent, this falls back to the starting 50, because getInt alone would
        // return 0; stamina below does the same with MAX_STAMINA.
        goldPieces = if(!nbt.contains(KEY_GOLD_PIECES)) 50 else nbt.getInt(KEY_GOLD_PIECES)
        pvpFlag = nbt.getBoolean(KEY_PVP_FLAG)
        staminaPoints = if(!nbt.contains(KEY_STAMINA)) MAX_STAMINA else nbt.getDouble(KEY_STAMINA)
        refillStats = nbt.getBoolean(KEY_REFILL_STATS)
        // If the portal compound is absent, the position reads back as (0, 0, 0), since
        // getCompound and getDouble give empty and zero defaults.
        val vec3d = nbt.getCompound(KEY_HOME_PORTAL)
        homePortalPosition = Vec3d(vec3d.getDouble("x"), vec3d.getDouble("y"), vec3d.getDouble("z"))
    }

    /**
     * Makes a fresh sub-compound, lets the component's writer fill it, then stores it under the
     * key, so each component writes only into its own tag.
     */
    private fun <T> CompoundNBT.write(t: T, key: String, write: (T, CompoundNBT) -> Unit) {
        val tag = CompoundNBT().also { write(t, it) }
        put(key, tag)
    }

    companion object {
        const val MAX_STAMINA = 100.0
    }

}
