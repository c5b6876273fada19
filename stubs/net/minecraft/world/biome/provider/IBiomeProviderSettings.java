// Stand-in for Minecraft 1.14.4's net.minecraft.world.biome.provider.IBiomeProviderSettings (not the real class): only what RSMC uses.
package net.minecraft.world.biome.provider;

public interface IBiomeProviderSettings {
}
