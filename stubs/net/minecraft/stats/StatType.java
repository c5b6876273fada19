// Stand-in for Minecraft 1.14.4's net.minecraft.stats.StatType (not the real class): only what RSMC uses.
package net.minecraft.stats;

public class StatType<T> {
    public Stat<T> func_199076_b(T value) { return new Stat<>(this, value); }
    public Stat<T> get(T value) { return func_199076_b(value); }
}
