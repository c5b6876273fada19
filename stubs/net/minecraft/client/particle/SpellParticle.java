// Stand-in for Minecraft 1.14.4's net.minecraft.client.particle.SpellParticle (not the real class): only what RSMC uses.
package net.minecraft.client.particle;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.world.World;

public class SpellParticle extends Particle {
    protected SpellParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    // The mob-effect swirl: the speed arguments of the spawn are its red, green and blue, and it rises slowly.
    public static class MobFactory implements IParticleFactory<BasicParticleType> {
        public MobFactory(IAnimatedSprite sprites) {}

        public Particle makeParticle(BasicParticleType type, World world, double x, double y, double z, double red, double green, double blue) {
            Particle particle = new SpellParticle(world, x, y, z, 0.0, 0.0, 0.0);
            particle.setColor((float) red, (float) green, (float) blue);
            return particle;
        }
    }
}
