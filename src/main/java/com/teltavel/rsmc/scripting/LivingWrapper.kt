/*
 * Gives scripts a view of a living entity: its kind, health, damage, potion and status effects,
 * and equipment. Queries read the entity on each access, and actions change it directly. Vanilla
 * equipment slots go through the Worn delegate and the mod's extra slots through Equipped. As a
 * result, every slot property reads and writes an ItemWrapper around the stored stack. getWrapped
 * chooses this class for living entities that are not players.
 */
package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.statuseffects.StatusEffectInstance
import com.teltavel.rsmc.statuseffects.StatusEffects
import net.minecraft.entity.CreatureAttribute
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.monster.IMob
import net.minecraft.entity.passive.AnimalEntity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.potion.EffectInstance
import net.minecraft.util.EntityDamageSource
import net.minecraft.util.Hand
import net.minecraft.util.IndirectEntityDamageSource
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

open class LivingWrapper(val living: LivingEntity) : EntityWrapper(living) {

    override val tags = arrayOf("entity", "living")

    /**
     * An entity can be neither hostile nor passive, because hostile needs IMob and passive needs
     * AnimalEntity.
     */
    override val isHostile get() = living is IMob
    override val isPassive get() = living is AnimalEntity
    override val isUndead get() = living.creatureAttribute == CreatureAttribute.UNDEAD
    override val isArthropod get() = living.creatureAttribute == CreatureAttribute.ARTHROPOD

    override val health: Float get() = living.health
    override val maxHealth: Float get() = living.maxHealth

    override fun heal(amount: Float) = living.heal(amount)

    override fun hurt(source: EntityWrapper, type: String, amount: Float) {
        // The type string becomes the damage source's type, with the source wrapper's entity as
        // the attacker.
        living.func_70097_a(EntityDamageSource(type, source.entity), amount)
    }

    override fun hurtIndirect(source: EntityWrapper, trueSource: EntityWrapper, type: String, amount: Float, projectile: Boolean, magic: Boolean) {
        // source is the direct entity and trueSource the one behind it. The flags mark the damage
        // so that vanilla checks for projectile or magic damage see it.
        val damage = IndirectEntityDamageSource(type, source.entity, trueSource.entity)
        if (projectile) damage.setProjectile()
        if (magic) damage.setMagicDamage()
        living.func_70097_a(damage, amount)
    }

    override fun applyPotionEffect(id: String, duration: Int, amplifier: Int) {
        // When the registry returns no effect, the method returns without applying anything.
        val effect = ForgeRegistries.POTIONS.getValue(ResourceLocation(id)) ?: return
        living.addPotionEffect(EffectInstance(effect, duration, amplifier))
    }

    override fun applyStatusEffect(id: String, spacing: Int, data: Map<String, Any>) {
        // spacing and data are passed unchanged to StatusEffects, which keeps the mod's own
        // effects apart from vanilla potions.
        StatusEffects.apply(living, id, spacing, data)
    }

    override fun getStatusEffect(id: String): StatusEffectInstance? = StatusEffects.get(living, id)

    override fun removeStatusEffect(id: String) = StatusEffects.remove(living, id)

    override fun getRSMCData(): RSMCData? = living.rsmc

    override fun damageItem(stack: ItemWrapper, amount: Int) {
        // Damages the stack as if this entity had used it. If the stack breaks, the break
        // animation plays for the main hand, whichever slot the stack came from.
        stack.stack.func_222118_a(amount, living) { it.sendBreakAnimation(Hand.MAIN_HAND) }
    }

    /**
     * A living entity's item is whatever it holds in its main hand.
     */
    override val item: ItemWrapper get() = mainHand

    override var rotationYawHead: Float
        get() = living.rotationYawHead
        set(value) { living.rotationYawHead = value }

    /**
     * Each read returns a fresh ItemWrapper around the slot's current stack. Changing its count
     * changes the stack in the slot, while assigning a wrapper replaces the slot's stack.
     */
    override var mainHand by Worn(EquipmentSlotType.MAINHAND)
    override var offHand by Worn(EquipmentSlotType.OFFHAND)
    override var head by Worn(EquipmentSlotType.HEAD)
    override var chest by Worn(EquipmentSlotType.CHEST)
    override var legs by Worn(EquipmentSlotType.LEGS)
    override var feet by Worn(EquipmentSlotType.FEET)
    /**
     * These slots live in the entity's RSMC equipment inventory, at the slot's index.
     */
    override var cape by Equipped(EquipmentSlot.CAPE)
    override var gloves by Equipped(EquipmentSlot.GLOVES)
    override var neck by Equipped(EquipmentSlot.NECK)
    override var hand by Equipped(EquipmentSlot.HAND)
    override var ammo by Equipped(EquipmentSlot.AMMO)

    // A vanilla equipment slot of the entity
    private class Worn(private val slot: EquipmentSlotType) {
        // property is not used, because the slot comes from the delegate itself.
        operator fun getValue(wrapper: LivingWrapper, property: Any?) = ItemWrapper(wrapper.living.getItemStackFromSlot(slot))
        operator fun setValue(wrapper: LivingWrapper, property: Any?, value: ItemWrapper) =
            wrapper.living.setItemStackToSlot(slot, value.stack)
    }

    // A slot of the entity's RSMC equipment
    private class Equipped(private val slot: EquipmentSlot) {
        /**
         * Reads from and writes to the same inventory index, so a get after a set returns the
         * stack just stored.
         */
        operator fun getValue(wrapper: LivingWrapper, property: Any?) =
            ItemWrapper(wrapper.living.rsmc.equipment.inventory.func_70301_a(slot.index))
        operator fun setValue(wrapper: LivingWrapper, property: Any?, value: ItemWrapper) =
            wrapper.living.rsmc.equipment.inventory.func_70299_a(slot.index, value.stack)
    }
}
