// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.PlayerRenderer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.HeadLayer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;

public class PlayerRenderer extends LivingRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    public PlayerRenderer(EntityRendererManager renderManager, boolean useSmallArms) {
        super(renderManager, new PlayerModel<>(0.0F, useSmallArms));
        // Only three layers are added here; Minecraft's PlayerRenderer also adds held-item, arrow,
        // elytra, parrot and other layers.
        addLayer(new BipedArmorLayer<>(this, new BipedModel<>(0.5F), new BipedModel<>(1.0F)));
        addLayer(new HeadLayer<>(this));
        addLayer(new CapeLayer(this));
    }
}
