// Stand-in for Minecraft 1.14.4's net.minecraft.fluid.IFluidState (not the real class): only what RSMC uses.
package net.minecraft.fluid;

import net.minecraft.tags.Tag;
import net.minecraft.util.BlockRenderLayer;

public interface IFluidState {
    Fluid func_206886_c();
    boolean isSource();
    default Fluid getFluid() { return func_206886_c(); }
    default boolean func_206884_a(Tag<Fluid> tag) { return tag.func_199685_a_(func_206886_c()); }
    default boolean isTagged(Tag<Fluid> tag) { return func_206884_a(tag); }
    default boolean isEmpty() { return func_206886_c().isEmpty(); }
    default BlockRenderLayer func_180664_k() { return func_206886_c().func_180664_k(); }
}
