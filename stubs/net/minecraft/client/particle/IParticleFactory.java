// Stand-in for Minecraft 1.14.4's net.minecraft.client.particle.IParticleFactory (not the real class): only what RSMC uses.
package net.minecraft.client.particle;

import net.minecraft.particles.IParticleData;
import net.minecraft.world.World;

public interface IParticleFactory<T extends IParticleData> {
    Particle makeParticle(T data, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
}
