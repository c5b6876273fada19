// Stand-in for Minecraft 1.14.4's net.minecraft.fluid.FlowingFluid (not the real class): only what RSMC uses.
package net.minecraft.fluid;

import net.minecraft.util.ResourceLocation;

public class FlowingFluid extends Fluid {
    private final IFluidState source = new FluidState(this, true), flowing = new FluidState(this, false);
    public FlowingFluid(ResourceLocation name) { super(name); }
    public IFluidState func_207204_a(boolean falling) { return source; }
    @Override public IFluidState func_207188_f() { return flowing; }
}
