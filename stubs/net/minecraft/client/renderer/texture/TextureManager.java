// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.texture.TextureManager (not the real class): only what RSMC uses; binding does nothing here.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public void func_110577_a(ResourceLocation resource) { }
    public void bindTexture(ResourceLocation resource) { func_110577_a(resource); }
}
