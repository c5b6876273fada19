// Stand-in for Minecraft 1.14.4's net.minecraft.particles.ParticleTypes (not the real class): only the particle types RSMC names.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;

public class ParticleTypes {
    public static final ParticleType<ItemParticleData> field_197591_B = vanilla("item", new ParticleType<>(false));
    public static final BasicParticleType field_197601_L = vanilla("smoke", new BasicParticleType(false));
    public static final BasicParticleType field_197612_e = vanilla("bubble", new BasicParticleType(false));
    public static final BasicParticleType field_197614_g = vanilla("crit", new BasicParticleType(false));
    public static final BasicParticleType field_197631_x = vanilla("flame", new BasicParticleType(false));

    private static <T extends ParticleType<?>> T vanilla(String name, T type) {
        type.setRegistryName(new ResourceLocation("minecraft", name));
        net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES.register(type);
        return type;
    }
}
