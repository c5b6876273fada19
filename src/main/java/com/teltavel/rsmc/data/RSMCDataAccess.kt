@file:JvmName("RSMCDataAccess")

package com.teltavel.rsmc.data

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import net.minecraft.entity.LivingEntity
import net.minecraft.nbt.CompoundNBT

/**
 * A weak key that matches one entity object only: Minecraft's entities are equal by entity id, which the client
 * and server copies of an entity share in single player, and which a respawned player keeps.
 */
private class EntityRef(entity: LivingEntity, queue: ReferenceQueue<LivingEntity>? = null) : WeakReference<LivingEntity>(entity, queue) {
    private val hash = System.identityHashCode(entity)
    override fun hashCode() = hash
    override fun equals(other: Any?) = this === other || other is EntityRef && get() != null && get() === other.get()
}

// The live RSMCData of each entity, loaded on first use and dropped with the entity
private val collected = ReferenceQueue<LivingEntity>()
private val loaded = HashMap<EntityRef, RSMCData>()

private fun <T> withLoaded(block: HashMap<EntityRef, RSMCData>.() -> T): T = synchronized(loaded) {
    while (true) loaded.remove(collected.poll() ?: break)
    loaded.block()
}

/**
 * The RSMC data of this entity: the same instance on every call, loaded from the entity the first time.
 */
val LivingEntity.rsmc: RSMCData
    get() {
        val entity = this
        return withLoaded { get(EntityRef(entity)) ?: EntityKey(entity).loadData().also { put(EntityRef(entity, collected), it) } }
    }

@JvmName("getRsmcOf")
fun LivingEntity.getRsmc(): RSMCData = rsmc

@JvmName("getRsmcOfEntity")
fun getRsmc(entity: LivingEntity): RSMCData = entity.rsmc

/**
 * Replaces this entity's RSMC data (the client's copy of the server's data, or the data a respawned player
 * keeps); when save is true, it is also written to the entity.
 */
fun LivingEntity.setRSMC(save: Boolean, data: RSMCData) {
    val entity = this
    withLoaded { put(EntityRef(entity, collected), data) }
    if (save) saveRsmc()
}

/**
 * Writes this entity's live RSMC data into its persistent data, where it is loaded from.
 */
fun LivingEntity.saveRsmc() {
    val entity = this
    val data = withLoaded { get(EntityRef(entity)) } ?: return
    EntityKey(this).saveData(CompoundNBT().also(data::writeToNBT))
}
