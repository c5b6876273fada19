// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.model.ModelRenderer (not the real class): only what RSMC uses; models draw nothing here.
package net.minecraft.client.renderer.model;

public class ModelRenderer {
    public boolean showModel = true;
}
