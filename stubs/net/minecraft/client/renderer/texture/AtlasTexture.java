// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.texture.AtlasTexture (not the real class): only what RSMC uses.
package net.minecraft.client.renderer.texture;

public class AtlasTexture {
    private final String basePath;
    public AtlasTexture(String basePath) { this.basePath = basePath; }
    public String getBasePath() { return basePath; }
}
