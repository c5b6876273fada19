/*
 * Picks the wrapper class for an entity, testing the most specific types first. PlayerEntity must
 * come before LivingEntity because every player is also living.
 */
package com.teltavel.rsmc.scripting

import net.minecraft.entity.Entity
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.player.PlayerEntity

// The script view of an entity: the most specific wrapper for its kind.
fun getWrapped(entity: Entity): EntityWrapper = when (entity) {
    is PlayerEntity -> PlayerWrapper(entity)
    is LivingEntity -> LivingWrapper(entity)
    is ItemEntity -> ItemEntityWrapper(entity)
    else -> EntityWrapper(entity)
}

/**
 * Given the JVM name wrap so that it does not clash with the top-level getWrapped(Entity), which
 * has the same JVM signature.
 */
@JvmName("wrap")
fun Entity.getWrapped(): EntityWrapper = getWrapped(this)

/**
 * For a dropped item, the item reported to scripts is the stack it carries.
 */
private class ItemEntityWrapper(private val itemEntity: ItemEntity) : EntityWrapper(itemEntity) {
    override val tags = arrayOf("entity", "item")
    override val item: ItemWrapper get() = ItemWrapper(itemEntity.func_92059_d())
}
