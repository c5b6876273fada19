// Stand-in for Minecraft 1.14.4's net.minecraft.tags.Tag (not the real class): only what RSMC uses.
package net.minecraft.tags;

import net.minecraft.util.ResourceLocation;
import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;

public class Tag<T> {
    private final ResourceLocation id;
    private final Function<T, ResourceLocation> keyOf;
    private final Function<ResourceLocation, T> resolver;
    private final Supplier<Set<ResourceLocation>> loader;
    private Set<ResourceLocation> entries;

    public Tag(ResourceLocation id, Function<T, ResourceLocation> keyOf, Function<ResourceLocation, T> resolver, Supplier<Set<ResourceLocation>> loader) {
        this.id = id; this.keyOf = keyOf; this.resolver = resolver; this.loader = loader;
    }
    public ResourceLocation getId() { return id; }
    /**
     * Entries are read through loader on the first call and then kept; Minecraft's Tag instead
     * holds the set its collection built at data load.
     */
    public Set<ResourceLocation> getEntryIds() { if (entries == null) entries = loader.get(); return entries; }
    public boolean func_199685_a_(T value) { return value != null && getEntryIds().contains(keyOf.apply(value)); }
    public boolean contains(T value) { return func_199685_a_(value); }
    public Collection<T> getAllElements() {
        List<T> list = new ArrayList<>();
        for (ResourceLocation e : getEntryIds()) { T t = resolver.apply(e); if (t != null) list.add(t); }
        return list;
    }
    @Override public String toString() { return "#" + id; }
}
