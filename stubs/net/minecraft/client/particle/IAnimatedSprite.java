// Stand-in for Minecraft 1.14.4's net.minecraft.client.particle.IAnimatedSprite (not the real class): the sprites of a particle type; drawing does nothing here.
package net.minecraft.client.particle;

public interface IAnimatedSprite {
}
