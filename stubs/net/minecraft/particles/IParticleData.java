// Stand-in for Minecraft 1.14.4's net.minecraft.particles.IParticleData (not the real class): only what RSMC uses.
package net.minecraft.particles;

public interface IParticleData {
    ParticleType<?> getType();
}
