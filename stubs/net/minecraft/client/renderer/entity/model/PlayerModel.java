// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.model.PlayerModel (not the real class): only what RSMC uses; models draw nothing here.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
    private final boolean smallArms;
    public PlayerModel(float modelSize, boolean smallArms) { super(modelSize); this.smallArms = smallArms; }
    public void renderCape(float scale) { }
}
