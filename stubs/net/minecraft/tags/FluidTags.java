// Stand-in for Minecraft 1.14.4's net.minecraft.tags.FluidTags (not the real class): only what RSMC uses.
package net.minecraft.tags;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ResourceLocation;
import java.util.Collections;

public class FluidTags {
    public static final Tag<Fluid> field_206959_a = new Tag<>(new ResourceLocation("minecraft", "water"), Fluid::getRegistryName,
        id -> id.equals(Fluids.field_204546_a.getRegistryName()) ? Fluids.field_204546_a : null, () -> Collections.singleton(Fluids.field_204546_a.getRegistryName()));
    public static final Tag<Fluid> WATER = field_206959_a;
}
