// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.layers.BipedArmorLayer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

public class BipedArmorLayer<T extends LivingEntity, M extends BipedModel<T>, A extends BipedModel<T>> extends LayerRenderer<T, M> {
    protected final A modelLeggings, modelArmor;

    public BipedArmorLayer(IEntityRenderer<T, M> renderer, A modelLeggings, A modelArmor) { super(renderer); this.modelLeggings = modelLeggings; this.modelArmor = modelArmor; }
}
