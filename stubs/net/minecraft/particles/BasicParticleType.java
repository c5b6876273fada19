// Stand-in for Minecraft 1.14.4's net.minecraft.particles.BasicParticleType (not the real class): only what RSMC uses.
package net.minecraft.particles;

public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
    public BasicParticleType(boolean alwaysShow) { super(alwaysShow); }
    public BasicParticleType getType() { return this; }
}
