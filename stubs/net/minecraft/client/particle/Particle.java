// Stand-in for Minecraft 1.14.4's net.minecraft.client.particle.Particle (not the real class): position, motion and colour; drawing does nothing here.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public class Particle {
    protected final World world;
    protected double posX, posY, posZ, motionX, motionY, motionZ;
    protected float particleRed = 1f, particleGreen = 1f, particleBlue = 1f;

    protected Particle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this.world = world; posX = x; posY = y; posZ = z; motionX = xSpeed; motionY = ySpeed; motionZ = zSpeed;
    }

    public void setColor(float red, float green, float blue) { particleRed = red; particleGreen = green; particleBlue = blue; }
}
