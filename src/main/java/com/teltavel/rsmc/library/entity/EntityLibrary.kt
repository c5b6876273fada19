/*
 * Builds the entity type for the spell projectile and queues it in the Library base for
 * registration. It also gives the projectile a renderer that draws nothing.
 */
package com.teltavel.rsmc.library.entity

import com.teltavel.rsmc.entity.EntityProjectileSpell
import com.teltavel.rsmc.library.Library
import com.teltavel.rsmc.library.pre

import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererManager
import net.minecraft.entity.EntityClassification
import net.minecraft.entity.EntityType
import net.minecraft.util.ResourceLocation
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.client.registry.RenderingRegistry

object EntityLibrary : Library<EntityType<*>>() {
    /**
     * The server builds the entity from the type and the world; the client uses the custom factory
     * with the spawn packet instead. The hitbox is 0.25 by 0.25.
     */
    val entity_projectile_spell: EntityType<EntityProjectileSpell> = EntityType.Builder
        .create<EntityProjectileSpell>({ type, world -> EntityProjectileSpell(type, world) }, EntityClassification.MISC)
        .size(0.25f, 0.25f)
        .setCustomClientFactory { packet, world -> EntityProjectileSpell(packet, world) }
        .build("rsmc:entity_projectile_spell")
        .pre("entity_projectile_spell")

    @SubscribeEvent
    fun onRegisterEntities(event: RegistryEvent.Register<EntityType<*>>) {
        // The base class names each queued entry rsmc:<name> and registers it.
        onRegister(event)
    }

    /** The spell projectile is seen through the particles it leaves, so its renderer draws no model. */
    fun registerRenderers() {
        // The renderer is registered per class, with a factory that receives the renderer manager.
        RenderingRegistry.registerEntityRenderingHandler(EntityProjectileSpell::class.java) { manager ->
            object : EntityRenderer<EntityProjectileSpell>(manager) {
                override fun func_110775_a(entity: EntityProjectileSpell): ResourceLocation? = null
            }
        }
    }
}
