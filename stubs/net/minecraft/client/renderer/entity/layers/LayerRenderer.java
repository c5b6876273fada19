// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.layers.LayerRenderer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class LayerRenderer<T extends Entity, M extends EntityModel<T>> {
    private final IEntityRenderer<T, M> entityRenderer;

    public LayerRenderer(IEntityRenderer<T, M> entityRenderer) { this.entityRenderer = entityRenderer; }

    public M getEntityModel() { return entityRenderer.getEntityModel(); }
    public void bindTexture(ResourceLocation texture) { Minecraft.func_71410_x().field_71446_o.func_110577_a(texture); }
    /**
     * This body is empty here; in Minecraft render is abstract, so each layer must draw itself.
     */
    public void render(T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) { }
    public boolean shouldCombineTextures() { return false; }
}
