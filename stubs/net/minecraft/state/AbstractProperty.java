// Stand-in for Minecraft 1.14.4's net.minecraft.state.AbstractProperty (not the real class): only what RSMC uses.
package net.minecraft.state;

public abstract class AbstractProperty<T extends Comparable<T>> implements IProperty<T> {
    private final Class<T> valueClass;
    private final String name;
    protected AbstractProperty(String name, Class<T> valueClass) { this.name = name; this.valueClass = valueClass; }
    public String getName() { return name; }
    public Class<T> getValueClass() { return valueClass; }
    @Override public String toString() { return name + getAllowedValues(); }
}
