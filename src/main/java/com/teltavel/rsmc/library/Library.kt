package com.teltavel.rsmc.library

import net.minecraft.util.ResourceLocation
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.registries.IForgeRegistryEntry

/**
 * Keeps the entries of one registry until its register event comes, then registers them as rsmc:<name>.
 */
abstract class Library<T : IForgeRegistryEntry<T>> {
    private val entries = ArrayList<Pair<String, T>>()

    fun preRegister(entry: T, name: String): T {
        entries.add(name to entry)
        return entry
    }

    protected open fun onRegister(event: RegistryEvent.Register<T>) {
        for ((name, entry) in entries) {
            entry.setRegistryName(ResourceLocation("rsmc", name))
            event.registry.register(entry)
        }
    }
}
