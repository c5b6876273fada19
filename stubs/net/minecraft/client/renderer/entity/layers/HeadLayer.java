// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.layers.HeadLayer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;

public class HeadLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerRenderer<T, M> {
    public HeadLayer(IEntityRenderer<T, M> renderer) { super(renderer); }
}
