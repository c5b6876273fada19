// Stand-in for Minecraft 1.14.4's net.minecraft.world.ITickList (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public interface ITickList<T> {
    void func_205360_a(BlockPos pos, T target, int delay);
    boolean isTickScheduled(BlockPos pos, T target);
    default void scheduleTick(BlockPos pos, T target, int delay) { func_205360_a(pos, target, delay); }
}
