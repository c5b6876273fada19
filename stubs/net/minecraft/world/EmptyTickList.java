// Stand-in for Minecraft 1.14.4's net.minecraft.world.EmptyTickList (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public class EmptyTickList<T> implements ITickList<T> {
    public void func_205360_a(BlockPos pos, T target, int delay) { }
    public boolean isTickScheduled(BlockPos pos, T target) { return false; }
}
