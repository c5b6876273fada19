// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.LivingRenderer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;

/**
 * Unlike the game's class, this neither extends EntityRenderer nor takes a shadow size.
 */
public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> implements IEntityRenderer<T, M> {
    protected final EntityRendererManager renderManager;
    protected M entityModel;
    protected List<LayerRenderer<T, M>> layerRenderers = new ArrayList<>();

    public LivingRenderer(EntityRendererManager renderManager, M model) { this.renderManager = renderManager; this.entityModel = model; }

    public M getEntityModel() { return entityModel; }
    protected final boolean addLayer(LayerRenderer<T, M> layer) { return layerRenderers.add(layer); }
}
