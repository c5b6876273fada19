// Stand-in for Minecraft 1.14.4's net.minecraft.state.StateContainer (not the real class): only what RSMC uses.
package net.minecraft.state;

import java.util.*;

public class StateContainer<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<IProperty<?>> properties;
    private final List<S> validStates = new ArrayList<>();

    protected StateContainer(O owner, Factory<O, S> factory, List<IProperty<?>> properties) {
        this.owner = owner;
        this.properties = properties;
        List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // Combines properties in the order they were added, while Minecraft sorts them by name, so
        // the state order and the first state can differ.
        for (IProperty<?> p : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.getAllowedValues()) { Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m); }
            combos = next;
        }
        Map<Map<IProperty<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<IProperty<?>, Comparable<?>> c : combos) { S s = factory.create(owner, c); s.table = table; table.put(new HashMap<>(c), s); validStates.add(s); }
    }

    public S func_177621_b() { return validStates.get(0); }
    public O getOwner() { return owner; }
    public Collection<IProperty<?>> getProperties() { return properties; }
    public IProperty<?> getProperty(String name) { for (IProperty<?> p : properties) if (p.getName().equals(name)) return p; return null; }

    public interface Factory<O, S> { S create(O owner, Map<IProperty<?>, Comparable<?>> values); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, IProperty<?>> properties = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> func_206894_a(IProperty<?>... props) {
            // Silently replaces a property that has the same name, while Minecraft's Builder
            // throws for a duplicate name, a bad name, or fewer than two values.
            for (IProperty<?> p : props) properties.put(p.getName(), p);
            return this;
        }
        public StateContainer<O, S> func_206893_a(Factory<O, S> factory) { return new StateContainer<>(owner, factory, new ArrayList<>(properties.values())); }
    }
}
