// Stand-in for Minecraft 1.14.4's net.minecraft.state.IStateHolder (not the real class): only what RSMC uses.
package net.minecraft.state;

import java.util.Collection;

public interface IStateHolder<C> {
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
    <T extends Comparable<T>, V extends T> C func_206870_a(IProperty<T> property, V value);
    <T extends Comparable<T>> C func_177231_a(IProperty<T> property);
    Collection<IProperty<?>> getProperties();
    default <T extends Comparable<T>, V extends T> C with(IProperty<T> property, V value) { return func_206870_a(property, value); }
}
