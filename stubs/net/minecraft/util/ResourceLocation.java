// Stand-in for Minecraft 1.14.4's net.minecraft.util.ResourceLocation (not the real class): only what RSMC uses.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String namespace, path;
    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    /**
     * Checks no characters, while Minecraft throws ResourceLocationException for a namespace or
     * path with invalid characters.
     */
    public ResourceLocation(String id) { this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    public String func_110623_a() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && o.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
