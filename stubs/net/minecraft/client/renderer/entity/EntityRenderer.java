// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.EntityRenderer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererManager renderManager;

    protected EntityRenderer(EntityRendererManager renderManager) { this.renderManager = renderManager; }

    protected abstract ResourceLocation func_110775_a(T entity);
}
