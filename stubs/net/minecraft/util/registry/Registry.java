// Stand-in for Minecraft 1.14.4's net.minecraft.util.registry.Registry (not the real class): only what RSMC uses.
package net.minecraft.util.registry;

import net.minecraft.util.ResourceLocation;
import java.util.*;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    /**
     * Ignores id and keys the value only by name, unlike Minecraft's registries, which also record
     * the numeric id.
     */
    public <V extends T> V register(int id, ResourceLocation name, V value) { return register(name, value); }
    public <V extends T> V register(ResourceLocation name, V value) { byName.put(name, value); byValue.put(value, name); return value; }
    public Optional<T> func_218349_b(ResourceLocation name) { return Optional.ofNullable(byName.get(name)); }
    public Optional<T> getValue(ResourceLocation name) { return func_218349_b(name); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Set<ResourceLocation> keySet() { return byName.keySet(); }
    public boolean containsKey(ResourceLocation name) { return byName.containsKey(name); }
    @Override public Iterator<T> iterator() { return byName.values().iterator(); }
}
