// Stand-in for Forge 28's net.minecraftforge.registries.ForgeRegistry (not the real class): only what RSMC uses.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final Class<V> superType;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    // defaultKey: the entry getValue returns for unknown names (minecraft:air for blocks and items), or null
    public ForgeRegistry(Class<V> superType, ResourceLocation defaultKey) {
        this.superType = superType;
        this.defaultKey = defaultKey;
    }

    public Class<V> getRegistrySuperType() { return superType; }

    public void register(V value) {
        ResourceLocation name = value.getRegistryName();
        if (name == null) throw new IllegalArgumentException("Can't use a null-name for the registry, object " + value);
        V old = entries.get(name);
        // The same object registered twice is silently ignored here, where Forge logs a warning; a
        // different object under a taken name always throws, where Forge can let it override the
        // entry.
        if (old == value) return;
        if (old != null) throw new IllegalArgumentException("The name " + name + " has been registered twice, for " + old + " and " + value);
        entries.put(name, value);
    }

    public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    public V getValue(ResourceLocation key) {
        V v = entries.get(key);
        return v != null || defaultKey == null ? v : entries.get(defaultKey);
    }

    public ResourceLocation getKey(V value) {
        ResourceLocation name = value.getRegistryName();
        return name != null && entries.get(name) == value ? name : defaultKey;
    }

    public Collection<V> getValues() { return Collections.unmodifiableCollection(entries.values()); }

    public Iterator<V> iterator() { return getValues().iterator(); }
}
