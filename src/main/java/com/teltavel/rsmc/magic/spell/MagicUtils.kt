/*
 * Casts a named spell for a living entity by running a chain of gates: spell lookup, cooldowns,
 * requirements, the held caster item, rune availability and the spell's own shouldSpellBeCast. The
 * first gate that fails makes the cast return false. When all pass, it takes runes from
 * non-creative players on the server, launches a projectile or plays sound and particles, and
 * wears the held caster item. It then runs the spell's cast hook and requirement effects and
 * stamps cooldown times into the entity's persistent data. Cooldown reads and writes share the
 * "lastAttack" key and one key per spell name.
 */
package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.EntityProjectileSpell
import com.teltavel.rsmc.item.SpellCaster
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import kotlin.math.cos
import kotlin.math.sin
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Hand
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

object MagicUtils {
    /**
     * Returns true only when the spell is cast. Each failed gate returns false before the later
     * steps run, so no runes, durability or cooldown are spent on a failed cast.
     */
    fun castSpell(caster: LivingEntity, spellName: String, hand: Hand): Boolean {
        val spell = MagicSpells.getItem(spellName)
        return when {
            spell == null -> notifyInvalidSpell(caster)
            !checkCooldowns(caster, spell) -> false
            !checkPvpStatus(caster, spell) -> false
            !checkSpellLevelReq(caster, spell) -> false
            else -> {
                // This is a copy, because useSpellCaster may remove runes from it through
                // reduceRunes, and the spell's own rune list must stay as it is for later casts.
                val spellRunes = spell.runes.toMutableList()
                val inHand = caster.getHeldItem(hand)
                when {
                    !useSpellCaster(caster, inHand, spellRunes) -> false
                    !checkCasterRunes(caster, spellRunes) -> false
                    else -> {
                        val entityWrapper = caster.getWrapped()
                        val world = caster.world
                        val worldWrapper = WorldWrapper(world)
                        when {
                            !spell.shouldSpellBeCast(entityWrapper, worldWrapper) -> false
                            else -> {
                                // Runes leave the inventory only on the server side, although the
                                // rune check above runs on both sides.
                                if (!world.isRemote) consumeRunes(spellRunes, caster)
                                doSpellEffect(
                                    spell,
                                    world,
                                    caster
                                )
                                if (inHand.item is SpellCaster) inHand.damageItem(
                                    1,
                                    caster
                                ) { it.sendBreakAnimation(hand) }
                                spell.onSpellCast(entityWrapper, worldWrapper)
                                if (!world.isRemote) spell.requirements.applyAll(caster)
                                // Cooldowns are stamped last, so a cast that fails any earlier
                                // check keeps the previous timestamps and can be retried at once.
                                updateCooldowns(caster, spell)
                                return true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creative-mode players and non-player casters lose nothing, matching the cases
     * checkCasterRunes lets through.
     */
    private fun consumeRunes(
        spellRunes: List<ItemStack>,
        caster: LivingEntity
    ) {
        if (caster is PlayerEntity && !caster.isCreative) {
            spellRunes.forEach {
                PlayerInventoryManager(caster).consumeItem(it)
            }
        }
    }

    /**
     * Passes when the stored time plus the fighting-style-adjusted delay is not in the future. A
     * missing key reads as 0 from CompoundNBT, so an unused key passes. For example, with lastCast
     * 10,000 ms and attackTime 2,000 ms, the check passes from 12,000 ms on.
     */
    private fun checkCooldown(
        fightingStyle: FightingStyle,
        persistentData: CompoundNBT,
        cooldown: Long,
        key: String
    ): Boolean {
        val attackTime = fightingStyle.getAttackTime(cooldown)
        val lastCast = persistentData.getLong(key)
        return (lastCast + attackTime) <= System.currentTimeMillis()
    }

    /**
     * Both the delay shared by all attacks and this spell's own delay must have elapsed.
     */
    private fun checkCooldowns(caster: LivingEntity, spell: MagicSpell): Boolean {
        val rsmcData = caster.getRsmc()
        val fightingStyle = rsmcData.equipment.fightingStyle
        val persistentData = caster.persistentData
        return when {
            !checkCooldown(
                fightingStyle,
                persistentData,
                spell.globalDelay,
                "lastAttack"
            ) -> false
            !checkCooldown(
                fightingStyle,
                persistentData,
                spell.spellDelay,
                "lastSpell_${spell.name}"
            ) -> false
            else -> true
        }
    }

    private fun notifyInvalidSpell(caster: LivingEntity): Boolean {
        addChatMessage(
            caster,
            TranslationTextComponent("info.spell.invalid_spell")
        )
        return false
    }

    private fun checkPvpStatus(caster: LivingEntity, spell: MagicSpell): Boolean {
        return true
    }

    private fun checkSpellLevelReq(caster: LivingEntity, spell: MagicSpell): Boolean =
        spell.requirements.checkAndNotify(caster.world, caster)

    /**
     * A held item that is not a SpellCaster lets the cast go on with the runes unchanged. A
     * SpellCaster whose requirements fail stops the cast before any runes are reduced.
     */
    private fun useSpellCaster(caster: LivingEntity, inHand: ItemStack, runes: MutableList<ItemStack>): Boolean {
        val spellCaster = inHand.item as? SpellCaster
        return if (spellCaster != null) {
            if (spellCaster.getRequirements(inHand).checkAndNotify(caster.world, caster)) {
                spellCaster.reduceRunes(inHand, caster, runes)
                true
            } else {
                false
            }
        } else true
    }

    /**
     * Only non-creative players are checked. Every rune left after the caster's reduction must be
     * present, or the player gets the need_runes message.
     */
    private fun checkCasterRunes(caster: LivingEntity, spellRunes: List<ItemStack>): Boolean {
        return if (caster is PlayerEntity && !caster.isCreative) {
            val inv = PlayerInventoryManager(caster)
            val result = spellRunes.all { inv.hasItem(it) }
            if (!result) {
                addChatMessage(
                    caster,
                    TranslationTextComponent("info.spell.need_runes")
                )
            }
            result
        } else true
    }

    /**
     * A spell with projectile data fires a projectile in place of the sound and particles.
     */
    private fun doSpellEffect(spell: MagicSpell, world: World, caster: LivingEntity) {
        if (!castProjectileSpell(spell, world, caster)) castStandardSpell(spell, world, caster)
    }

    private fun castProjectileSpell(spell: MagicSpell, world: World, caster: LivingEntity): Boolean {
        val projectileData = spell.projectileData
        return if (projectileData != null) {
            val velocity = projectileData.velocity

            // Turn the caster's pitch and head yaw (degrees -> radians) into a velocity vector
            val pitch = -caster.rotationPitch * 0.017453292519943295f
            val vely = sin(pitch) * velocity
            val h = cos(pitch) * velocity
            val yaw = -caster.rotationYawHead * 0.017453292519943295f
            val velx = sin(yaw) * h
            val velz = cos(yaw) * h

            val spellProjectile =
                EntityProjectileSpell(EntityLibrary.entity_projectile_spell, world, spell, caster.getWrapped(), velx, vely, velz)
            world.addEntity(spellProjectile)
            true
        } else false
    }

    private fun castStandardSpell(spell: MagicSpell, world: World, caster: LivingEntity) {
        spell.tryPlaySound(world, caster.posX, caster.posY, caster.posZ, caster.rng)
        // Particles start at the caster's mid-height, not at its feet.
        spell.doParticleEffect(world, caster.posX, caster.posY + (caster.height / 2.0f), caster.posZ)
    }

    private fun updateCooldowns(caster: LivingEntity, spell: MagicSpell) {
        caster.persistentData.putLong("lastAttack", System.currentTimeMillis())
        caster.persistentData.putLong("lastSpell_${spell.name}", System.currentTimeMillis())
    }


    /**
     * Messages go out only when the world is remote, that is, on the client.
     */
    private fun addChatMessage(entity: LivingEntity, message: ITextComponent) {
        if (entity.world.isRemote) entity.sendMessage(message)
    }

}
