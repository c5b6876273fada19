// Stand-in for Minecraft 1.14.4's net.minecraft.world.ServerTickList (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;
import java.util.*;
import java.util.function.BiConsumer;

// Scheduled ticks of one world: each entry runs once its game time is reached, in the order scheduled.
public class ServerTickList<T> implements ITickList<T> {
    private final List<Object[]> pending = new ArrayList<>();
    private final World world;
    private final BiConsumer<BlockPos, T> runner;
    public ServerTickList(World world, BiConsumer<BlockPos, T> runner) { this.world = world; this.runner = runner; }
    public void func_205360_a(BlockPos pos, T target, int delay) {
        if (!isTickScheduled(pos, target)) pending.add(new Object[]{pos.toImmutable(), target, world.func_82737_E() + delay});
    }
    public boolean isTickScheduled(BlockPos pos, T target) {
        for (Object[] e : pending) if (e[0].equals(pos) && e[1] == target) return true;
        return false;
    }
    @SuppressWarnings("unchecked")
    public void tick() {
        List<Object[]> due = new ArrayList<>();
        for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) { Object[] e = it.next(); if ((long) e[2] <= world.func_82737_E()) { due.add(e); it.remove(); } }
        for (Object[] e : due) runner.accept((BlockPos) e[0], (T) e[1]);
    }
}
