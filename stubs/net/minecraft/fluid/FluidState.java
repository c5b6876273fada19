// Stand-in for Minecraft 1.14.4's net.minecraft.fluid.FluidState (not the real class): only what RSMC uses.
package net.minecraft.fluid;

public class FluidState implements IFluidState {
    private final Fluid fluid;
    private final boolean source;
    public FluidState(Fluid fluid) { this(fluid, false); }
    public FluidState(Fluid fluid, boolean source) { this.fluid = fluid; this.source = source; }
    public Fluid func_206886_c() { return fluid; }
    public boolean isSource() { return source; }
    @Override public String toString() { return fluid + (source ? "[source]" : ""); }
}
