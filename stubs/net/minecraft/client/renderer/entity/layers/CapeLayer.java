// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.layers.CapeLayer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;

public class CapeLayer extends LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    public CapeLayer(IEntityRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> renderer) { super(renderer); }
}
