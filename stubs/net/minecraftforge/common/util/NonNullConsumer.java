// Stand-in for Forge 28's net.minecraftforge.common.util.NonNullConsumer (not the real class): only what RSMC uses.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
