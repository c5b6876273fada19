// Stand-in for Forge 28's net.minecraftforge.eventbus.EventBus (not the real class): only what RSMC uses.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<Event> call) {}

    // copy-on-write: listeners may be added while an event is being posted (e.g. in FMLClientSetupEvent)
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public void register(Object target) {
        boolean isStatic = target instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isStatic) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event");
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType p) {
                generic = p.getActualTypeArguments()[0];
                if (generic instanceof ParameterizedType g) generic = g.getRawType();
            }
            m.setAccessible(true);
            Object instance = isStatic ? null : target;
            add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], generic, event -> {
                try {
                    m.invoke(instance, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error r) throw r;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }));
        }
    }

    // Forge reads T from the lambda's class; a Kotlin function reference compiles to a hidden lambda class that keeps
    // no trace of T, so the consumer is offered every event and an event of another type fails the lambda's own cast,
    // which throws from a hidden frame: the first visible frame is then this bus.
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(new Listener(EventPriority.NORMAL, false, Event.class, null, event -> {
            try {
                ((Consumer<Event>) consumer).accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                String top = trace.length > 0 ? trace[0].getClassName() : "";
                if (!top.equals(EventBus.class.getName()) && !top.equals(consumer.getClass().getName())) throw e;
            }
        }));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && ((GenericEvent<?>) event).getGenericType() != l.generic) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }
}
