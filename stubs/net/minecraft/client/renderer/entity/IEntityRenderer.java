// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.IEntityRenderer (not the real class): only what RSMC uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.Entity;

public interface IEntityRenderer<T extends Entity, M extends EntityModel<T>> {
    M getEntityModel();
}
