// Stand-in for Minecraft 1.14.4's net.minecraft.state.IProperty (not the real class): only what RSMC uses.
package net.minecraft.state;

import java.util.Collection;

public interface IProperty<T extends Comparable<T>> {
    String getName();
    Collection<T> getAllowedValues();
    Class<T> getValueClass();
    String getName(T value);
}
