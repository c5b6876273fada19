package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.particle.doRSMCParticles
import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.WeightedObject
import java.util.Random
import net.minecraft.item.ItemStack
import net.minecraft.util.ResourceLocation
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvent
import net.minecraft.world.World

/**
 * How a spell's projectile flies: blocks per tick, downward pull per tick, ticks between two
 * onProjectileUpdate calls, ticks before it expires, and whether it spares the entities it hits.
 */
class ProjectileData(val velocity: Double, val gravity: Double, val projectileSpacing: Int, val maxAge: Int, val isFriendly: Boolean)

/**
 * A spell defined by a plugin. Delays are in milliseconds: [globalDelay] before any next attack,
 * [spellDelay] before this spell again. Its scripts decide what it does.
 */
class MagicSpell(
    val name: String,
    val spellBookName: String,
    val spellIcon: ResourceLocation,
    val description: List<String>,
    val runes: List<ItemStack>,
    val requirements: SkillRequirements,
    val globalDelay: Long,
    val spellDelay: Long,
    val projectileData: ProjectileData?,
    private val sound: SoundEvent?,
    private val particleColors: MutableList<WeightedObject<Triple<Double, Double, Double>>>,
    private val scripts: List<SpellScript> = listOf()
) : PluginObject {

    fun tryPlaySound(world: World, x: Double, y: Double, z: Double, rand: Random) {
        sound ?: return
        world.func_184148_a(null, x, y, z, sound, SoundCategory.PLAYERS, 1.0f, 0.8f + rand.nextFloat() * 0.4f)
    }

    fun doParticleEffect(world: World, x: Double, y: Double, z: Double) {
        doRSMCParticles(particleColors, 8, world, x, y, z) { world.field_73012_v.nextDouble() - 0.5 }
    }

    // Every script must agree to the cast
    fun shouldSpellBeCast(caster: EntityWrapper, world: WorldWrapper) = scripts.all { it.shouldSpellBeCast(caster, world) }

    fun onSpellCast(caster: EntityWrapper, world: WorldWrapper) = scripts.forEach { it.onSpellCast(caster, world) }

    fun onProjectileUpdate(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper) =
        scripts.forEach { it.onProjectileUpdate(caster, spellEntity, world) }

    fun onSpellExpired(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper) =
        scripts.forEach { it.onSpellExpired(caster, spellEntity, world) }

    // The projectile ends when any script ends it (every script sees the impact)
    fun onImpactBlock(caster: EntityWrapper, spellEntity: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): Boolean =
        scripts.map { it.onImpactBlock(caster, spellEntity, world, x, y, z) }.any { it }

    fun onImpactEntity(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Boolean =
        scripts.map { it.onImpactEntity(caster, spellEntity, target, world) }.any { it }

    // The damage of all scripts together
    fun onCombatEntity(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Float =
        scripts.sumOf { it.onCombatEntity(caster, spellEntity, target, world).toDouble() }.toFloat()

    fun onCombatEntityPost(caster: EntityWrapper, spellEntity: EntityWrapper, target: EntityWrapper, world: WorldWrapper, damage: Float) =
        scripts.forEach { it.onCombatEntityPost(caster, spellEntity, target, world, damage) }
}
