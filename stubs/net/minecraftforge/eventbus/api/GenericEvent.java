// Stand-in for Forge 28's net.minecraftforge.eventbus.api.GenericEvent (not the real class): only what RSMC uses.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) { this.type = type; }

    public Type getGenericType() { return type; }
}
