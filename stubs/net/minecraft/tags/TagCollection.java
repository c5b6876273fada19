// Stand-in for Minecraft 1.14.4's net.minecraft.tags.TagCollection (not the real class): only what RSMC uses.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.util.ResourceLocation;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

// Tags are read from data/<namespace>/<folder>/<path>.json on the class path (every copy found, in class path order);
// "#ns:tag" entries include another tag.
public class TagCollection<T> {
    private final Map<ResourceLocation, Tag<T>> tags = new HashMap<>();
    private final Function<T, ResourceLocation> keyOf;
    private final Function<ResourceLocation, T> resolver;
    private final String folder;

    public TagCollection(String folder, Function<T, ResourceLocation> keyOf, Function<ResourceLocation, T> resolver) { this.folder = folder; this.keyOf = keyOf; this.resolver = resolver; }

    /**
     * Each id gets one Tag, kept in tags and filled from JSON only when first read; Minecraft's
     * getOrCreate returns the tag built at data load, or a new empty tag for an unknown id.
     */
    public Tag<T> func_199915_b(ResourceLocation id) { return tags.computeIfAbsent(id, k -> new Tag<>(k, keyOf, resolver, () -> load(k, new HashSet<>()))); }
    public Tag<T> get(ResourceLocation id) { return func_199915_b(id); }

    private Set<ResourceLocation> load(ResourceLocation id, Set<ResourceLocation> seen) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        if (!seen.add(id)) return ids;
        try {
            Enumeration<URL> urls = TagCollection.class.getClassLoader().getResources("data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String s = e.getAsString();
                        if (s.startsWith("#")) ids.addAll(load(new ResourceLocation(s.substring(1)), seen));
                        else ids.add(new ResourceLocation(s));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException("Couldn't read tag " + id, e);
        }
        return ids;
    }
}
