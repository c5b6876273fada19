package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.library.particle.ParticleLibrary
import net.minecraft.client.Minecraft
import net.minecraft.client.particle.SpellParticle
import net.minecraft.util.ResourceLocation
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent
import net.minecraftforge.client.event.TextureStitchEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ClientEventHandler {

    // The empty-slot sprites of the equipment screen go into the atlas
    @SubscribeEvent
    fun onTextureStitch(event: TextureStitchEvent.Pre) {
        EquipmentSlot.values().mapNotNull { it.texture }.forEach { event.addSprite(ResourceLocation(it)) }
    }

    // The spell particle takes its colour from the velocity of its spawn, as the mob-effect swirl does
    @SubscribeEvent
    fun onRegisterParticleFactories(event: ParticleFactoryRegisterEvent) {
        Minecraft.getInstance().particles.registerFactory(ParticleLibrary.spell, SpellParticle::MobFactory)
    }
}
