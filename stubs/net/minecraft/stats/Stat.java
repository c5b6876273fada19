// Stand-in for Minecraft 1.14.4's net.minecraft.stats.Stat (not the real class): only what RSMC uses.
package net.minecraft.stats;

import java.util.Objects;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    public Stat(StatType<T> type, T value) { this.type = type; this.value = value; }
    public StatType<T> getType() { return type; }
    public T getValue() { return value; }
    public boolean equals(Object o) { return o instanceof Stat && ((Stat<?>) o).type == type && Objects.equals(((Stat<?>) o).value, value); }
    public int hashCode() { return Objects.hash(type, value); }
}
