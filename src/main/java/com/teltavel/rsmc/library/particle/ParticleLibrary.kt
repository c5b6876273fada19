package com.teltavel.rsmc.library.particle

import com.teltavel.rsmc.library.Library
import com.teltavel.rsmc.library.pre

import net.minecraft.particles.BasicParticleType
import net.minecraft.particles.ParticleType
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ParticleLibrary : Library<ParticleType<*>>() {
    /** A coloured magic spark; the velocity arguments of a spawn carry its red, green and blue. */
    val spell = BasicParticleType(false).pre("spell")

    @SubscribeEvent
    fun onRegisterParticles(event: RegistryEvent.Register<ParticleType<*>>) {
        onRegister(event)
    }
}
