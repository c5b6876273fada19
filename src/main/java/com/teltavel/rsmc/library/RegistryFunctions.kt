/*
 * Extension helpers that give registry entries names under the "rsmc" namespace. The set and
 * register helpers run inside a Forge RegistryEvent.Register: they stamp the registry name on the
 * entry and hand it to that event's registry. The pre helpers run earlier and pass each object to
 * the library for its kind. They return the receiver, or the library's result cast back, so a call
 * can be chained on a constructor inside a property initializer.
 */
package com.teltavel.rsmc.library

import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.particle.ParticleLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary

import kotlin.reflect.KProperty0

import net.minecraft.block.Block
import net.minecraft.entity.Entity
import net.minecraft.entity.EntityType
import net.minecraft.item.BlockItem
import net.minecraft.item.Item
import net.minecraft.item.ItemGroup
import net.minecraft.particles.ParticleType
import net.minecraft.tileentity.TileEntity
import net.minecraft.tileentity.TileEntityType
import net.minecraft.util.ResourceLocation
import net.minecraft.world.gen.feature.Feature
import net.minecraftforge.common.ModDimension
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.registries.IForgeRegistryEntry

inline fun <reified T : IForgeRegistryEntry<T>> RegistryEvent.Register<T>.set(name: String, entry: T) {
    entry.registryName = ResourceLocation("rsmc", name)
    this.registry.register(entry)
}

/**
 * The property's Kotlin name becomes the registry path, so a property named foo registers as
 * rsmc:foo with the value read by prop.get().
 */
inline fun <reified T : IForgeRegistryEntry<T>> RegistryEvent.Register<T>.register(prop: KProperty0<T>) {
    this.set(prop.name, prop.get())
}


/**
 * Pre-registers this item under the "rsmc" namespace with the given name.
 */
fun <T : Item> T.pre(name: String): T {
    ItemLibrary.preRegisterItem(this, ResourceLocation("rsmc", name))
    return this
}

/**
 * Pre-registers a new BlockItem and the block itself under the same rsmc name; props is passed to
 * func_200916_a only when a group is given.
 */
fun Block.pre(name: String, group: ItemGroup? = null): Block {
    val registryName = ResourceLocation("rsmc", name)
    val props = Item.Properties()
    group?.let { props.func_200916_a(it) }
    val item = BlockItem(this, props)
    ItemLibrary.preRegisterItem(item, registryName)
    ItemLibrary.preRegisterBlock(this, registryName)
    return this
}

fun <T: TileEntity> TileEntityType<T>.pre(name: String): TileEntityType<T> {
    return TileEntityLibrary.preRegister(this, name) as TileEntityType<T>
}

fun <A : Feature<*>> A.pre(name: String): A {
    return FeatureLibrary.preRegister(this, name) as A
}

fun <T : Entity> EntityType<T>.pre(name: String): EntityType<T> = EntityLibrary.preRegister(this, name) as EntityType<T>

fun <T : ParticleType<*>> T.pre(name: String): T = ParticleLibrary.preRegister(this, name) as T

fun <T : ModDimension> T.pre(name: String): T {
    return DimensionLibrary.preRegister(this, name) as T
}
