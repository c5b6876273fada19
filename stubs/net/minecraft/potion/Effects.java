// Stand-in for Minecraft 1.14.4's net.minecraft.potion.Effects (not the real class): only the vanilla effects RSMC names.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class Effects {
    public static final Effect field_76430_j = new Effect().setRegistryName(new ResourceLocation("minecraft", "jump_boost"));
}
