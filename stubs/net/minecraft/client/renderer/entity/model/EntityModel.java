// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.model.EntityModel (not the real class): only what RSMC uses; models draw nothing here.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public void render(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) { }
    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTick) { }
    /**
     * Copies no pose, unlike Minecraft's.
     */
    public void setModelAttributes(EntityModel<T> model) { }
}
