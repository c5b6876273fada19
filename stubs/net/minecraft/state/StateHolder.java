// Stand-in for Minecraft 1.14.4's net.minecraft.state.StateHolder (not the real class): only what RSMC uses.
package net.minecraft.state;

import java.util.*;

public abstract class StateHolder<O, S> implements IStateHolder<S> {
    protected final O object;
    private final Map<IProperty<?>, Comparable<?>> properties;
    Map<Map<IProperty<?>, Comparable<?>>, S> table;

    protected StateHolder(O object, Map<IProperty<?>, Comparable<?>> properties) { this.object = object; this.properties = Collections.unmodifiableMap(properties); }

    public Collection<IProperty<?>> getProperties() { return properties.keySet(); }
    public Map<IProperty<?>, Comparable<?>> getValues() { return properties; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
        Comparable<?> value = properties.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + object);
        return (T) value;
    }

    /**
     * Minecraft returns this same state for an unchanged value and throws when no state matches;
     * this stub returns table's entry for the full property map, or null if table has none.
     */
    public <T extends Comparable<T>, V extends T> S func_206870_a(IProperty<T> property, V value) {
        if (!properties.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + object);
        if (!property.getAllowedValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + object);
        Map<IProperty<?>, Comparable<?>> key = new HashMap<>(properties);
        key.put(property, value);
        return table.get(key);
    }

    public <T extends Comparable<T>> S func_177231_a(IProperty<T> property) {
        List<T> values = new ArrayList<>(property.getAllowedValues());
        return func_206870_a(property, values.get((values.indexOf(func_177229_b(property)) + 1) % values.size()));
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(object));
        if (!properties.isEmpty()) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            properties.forEach((p, v) -> j.add(p.getName() + "=" + v));
            sb.append(j);
        }
        return sb.toString();
    }
}
