// Stand-in for Minecraft 1.14.4's net.minecraft.fluid.Fluid (not the real class): only what RSMC uses.
package net.minecraft.fluid;

import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorldReader;

public class Fluid {
    private final ResourceLocation name;
    private final IFluidState defaultState = new FluidState(this);
    public Fluid(ResourceLocation name) { this.name = name; }
    public ResourceLocation getRegistryName() { return name; }
    public IFluidState func_207188_f() { return defaultState; }
    public IFluidState getDefaultState() { return defaultState; }
    /**
     * Every fluid gives 5 here; in the game lava ticks far more slowly than water.
     */
    public int func_205569_a(IWorldReader world) { return 5; }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.TRANSLUCENT; }
    public boolean isEmpty() { return this == Fluids.EMPTY; }
    @Override public String toString() { return name.toString(); }
}
