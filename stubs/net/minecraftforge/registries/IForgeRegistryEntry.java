// Stand-in for Forge 28's net.minecraftforge.registries.IForgeRegistryEntry (not the real class): only what RSMC uses.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();
}
