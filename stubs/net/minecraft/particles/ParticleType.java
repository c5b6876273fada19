// Stand-in for Minecraft 1.14.4's net.minecraft.particles.ParticleType (not the real class): only what RSMC uses.
package net.minecraft.particles;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class ParticleType<T extends IParticleData> extends ForgeRegistryEntry<ParticleType<?>> {
    private final boolean alwaysShow;
    public ParticleType(boolean alwaysShow) { this.alwaysShow = alwaysShow; }
    public boolean getAlwaysShow() { return alwaysShow; }
}
