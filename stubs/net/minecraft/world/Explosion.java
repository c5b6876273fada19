// Stand-in for Minecraft 1.14.4's net.minecraft.world.Explosion (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Explosion {
    private final World world;
    private final Entity exploder;
    private final double x, y, z;
    private final float size;
    public Explosion(World world, Entity exploder, double x, double y, double z, float size) { this.world = world; this.exploder = exploder; this.x = x; this.y = y; this.z = z; this.size = size; }
}
