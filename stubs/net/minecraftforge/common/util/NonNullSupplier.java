// Stand-in for Forge 28's net.minecraftforge.common.util.NonNullSupplier (not the real class): only what RSMC uses.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
