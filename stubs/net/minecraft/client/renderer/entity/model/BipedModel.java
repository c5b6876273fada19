// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.model.BipedModel (not the real class): only what RSMC uses; models draw nothing here.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class BipedModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelRenderer bipedHead = new ModelRenderer(), bipedHeadwear = new ModelRenderer(), bipedBody = new ModelRenderer();
    public final ModelRenderer bipedRightArm = new ModelRenderer(), bipedLeftArm = new ModelRenderer();
    public final ModelRenderer bipedRightLeg = new ModelRenderer(), bipedLeftLeg = new ModelRenderer();

    /**
     * modelSize is ignored here; Minecraft's BipedModel inflates each part's boxes by it.
     */
    public BipedModel(float modelSize) { }

    public void setVisible(boolean visible) {
        for (ModelRenderer r : new ModelRenderer[]{bipedHead, bipedHeadwear, bipedBody, bipedRightArm, bipedLeftArm, bipedRightLeg, bipedLeftLeg}) r.showModel = visible;
    }
}
