// Stand-in for Minecraft 1.14.4's net.minecraft.potion.Effects (not the real class): only the vanilla effects RSMC names.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class Effects {
    public static final Effect field_76430_j = register(new Effect().setRegistryName(new ResourceLocation("minecraft", "jump_boost")));

    private static Effect register(Effect effect) { net.minecraftforge.registries.ForgeRegistries.POTIONS.register(effect); return effect; }
}
