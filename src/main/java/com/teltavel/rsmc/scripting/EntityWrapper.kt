/*
 * Wraps a Minecraft Entity for scripts, exposing name, position, velocity, sneaking state and
 * persistent data through getters that read the live entity on each access. Most other members are
 * open and, in this base class, do nothing or return fixed defaults (false, 0f, null,
 * ItemWrapper.EMPTY), so a script can call them on any wrapper without a type check. Tag arrays
 * drive lookups: getNearbyEntities wraps neighbours with getWrapped and filters them by tag, and
 * the closest-entity helpers rank that filtered list.
 */
package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.statuseffects.StatusEffectInstance
import net.minecraft.entity.Entity
import net.minecraft.item.ItemStack
import net.minecraft.util.text.StringTextComponent

open class EntityWrapper(val entity: Entity) {

    val name get() = entity.func_145748_c_().func_150254_d()
    val x get() = entity.field_70165_t
    val y get() = entity.field_70163_u
    val z get() = entity.field_70161_v
    val velX get() = entity.func_213322_ci().field_72450_a
    val velY get() = entity.func_213322_ci().field_72448_b
    val velZ get() = entity.func_213322_ci().field_72449_c
    val isSneaking get() = entity.func_70093_af()

    /**
     * A new NBTWrapper around entity.persistentData is created on every read of this property.
     */
    val entityData get() = NBTWrapper(entity.persistentData)

    fun setLocation(x: Double, y: Double, z: Double) {
        entity.func_70107_b(x, y, z)
    }

    fun sendMessage(msg: String) {
        entity.func_145747_a(StringTextComponent(msg))
    }

    fun setVelocity(x: Double, y: Double, z: Double) {
        entity.func_70016_h(x, y, z)
    }

    /**
     * Equality is tested on the wrapped entities, not the wrappers, so two distinct wrappers
     * around the same entity compare as true.
     */
    fun compare(other: EntityWrapper): Boolean {
        return this.entity == other.entity
    }

    fun getNearbyEntities(radius: Double, tag: String?): List<EntityWrapper> {
        // Growing the bounding box by radius gives a cuboid, not a sphere, so an entity near a
        // corner can be farther than radius away.
        val aabb = entity.func_174813_aQ().grow(radius)
        val list = entity.field_70170_p.func_72839_b(entity, aabb)
        val ret = list.map { getWrapped(it) }

        // A null tag skips filtering and returns every wrapped neighbour.
        if (tag == null) return ret
        return ret.filter { it.tags.contains(tag) }
    }

    fun getClosestLivingEntity(radius: Double): EntityWrapper? {
        // Candidates are ranked by func_70032_d against this entity; minByOrNull returns the first
        // of any tied minimum, or null when no candidate carries the tag.
        return getNearbyEntities(radius, "living").minByOrNull { it.entity.func_70032_d(entity) }
    }

    fun getClosestItem(radius: Double): EntityWrapper? {
        return getNearbyEntities(radius, "item").minByOrNull { it.entity.func_70032_d(entity) }
    }

    fun kill() {
        entity.func_70106_y()
    }

    fun setFire(time: Int) {
        entity.func_70015_d(time)
    }

    open val isHostile = false

    open val isPassive = false

    open val isUndead = false
    open val isArthropod = false

    /**
     * The base set holds only "entity", so the "living" and "item" searches above find a candidate
     * only when getWrapped returns a wrapper whose tags include that string.
     */
    open val tags = arrayOf("entity")

    fun matches(tag: String): Boolean {
        return tag in tags
    }

    /**
     * True when the entity's world is client-side.
     */
    val isRemote: Boolean get() = entity.field_70170_p.field_72995_K

    /**
     * In this class the effect, data, damage and healing hooks below ignore their arguments.
     */
    open fun applyPotionEffect(id: String, duration: Int, amplifier: Int) = Unit

    open fun applyStatusEffect(id: String, spacing: Int, data: Map<String, Any>) = Unit

    open fun getStatusEffect(id: String): StatusEffectInstance? = null

    open fun removeStatusEffect(id: String) = Unit

    open fun getRSMCData(): RSMCData? = null

    open fun damageItem(stack: ItemWrapper, amount: Int) = Unit

    open val item: ItemWrapper get() = ItemWrapper(ItemStack.field_190927_a)

    open val health: Float get() = 0f

    open val maxHealth: Float get() = 0f

    open fun heal(amount: Float) = Unit

    open fun hurt(source: EntityWrapper, type: String, amount: Float) = Unit

    open fun hurtIndirect(source: EntityWrapper, trueSource: EntityWrapper, type: String, amount: Float, projectile: Boolean, magic: Boolean) = Unit

    open val spawn: IntArray get() = intArrayOf(0, 0, 0)

    /**
     * Yaw and pitch read and write the entity directly, while rotationYawHead below always reads
     * 0f and discards writes.
     */
    open var rotationYaw
        get() = entity.field_70177_z
        set(value)  { entity.field_70177_z = value }

    open var rotationYawHead: Float
        get() = 0f
        set(value) = Unit

    open var rotationPitch
        get() = entity.field_70125_A
        set(value)  { entity.field_70125_A = value }

    /**
     * Each equipment slot here reads ItemWrapper.EMPTY and discards assignments.
     */
    open var mainHand
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var offHand
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var head
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var chest
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var legs
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var feet
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var cape
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var gloves
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var neck
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var hand
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open var ammo
        get() = ItemWrapper.EMPTY
        set(value) = Unit

    open fun hasItem(wrapper: ItemWrapper): Boolean {
        // A null result from captureDrops() makes the answer false; a drop counts only when both
        // func_179545_c and func_77970_a accept its stack against the wrapper's stack.
        val drops = this.entity.captureDrops() ?: return false
        val stack = wrapper.stack
        return drops.any { ItemStack.func_179545_c(it.func_92059_d(), stack) && ItemStack.func_77970_a(it.func_92059_d(), stack) }
    }

    open fun getItemCount(wrapper: ItemWrapper): Int {
        val drops = this.entity.captureDrops() ?: return 0
        val stack = wrapper.stack
        // Counts of matching drops are added, so drops of 3 and 5 give 8; no match gives 0.
        return drops.filter { ItemStack.func_179545_c(it.func_92059_d(), stack) && ItemStack.func_77970_a(it.func_92059_d(), stack) }.sumOf { it.func_92059_d().func_190916_E() }
    }

    open fun setItemInSlot(slot: Int, stack: ItemWrapper) = Unit

    open fun getItemInSlot(slot: Int): ItemWrapper {
        return ItemWrapper(ItemStack.field_190927_a)
    }

    open fun giveItem(wrapper: ItemWrapper): Boolean {
        // The stack is passed to func_70099_a with 1.0f, yet the method returns false whatever
        // that call does.
        this.entity.func_70099_a(wrapper.stack, 1.0f)
        return false
    }

    open fun consumeItem(wrapper: ItemWrapper): Boolean {
        return false
    }

    open fun consumeItemAmount(wrapper: ItemWrapper, amt: Int): Int {
        // The requested amount comes back unchanged, so asking for 4 returns 4.
        return amt
    }



}
