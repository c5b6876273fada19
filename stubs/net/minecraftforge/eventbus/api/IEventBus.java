// Stand-in for Forge 28's net.minecraftforge.eventbus.api.IEventBus (not the real class): only what RSMC uses.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    boolean post(Event event);
}
