// Stand-in for Minecraft 1.14.4's net.minecraft.fluid.Fluids (not the real class): only what RSMC uses.
package net.minecraft.fluid;

import net.minecraft.util.ResourceLocation;

public class Fluids {
    public static final Fluid EMPTY = new Fluid(new ResourceLocation("minecraft", "empty"));
    public static final FlowingFluid field_204546_a = new FlowingFluid(new ResourceLocation("minecraft", "water"));
    public static final FlowingFluid WATER = field_204546_a;
}
