// Stand-in for Forge 28's net.minecraftforge.client.event.RenderLivingEvent (not the real class): only what RSMC uses.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends Event {
    private final LivingEntity entity;

    public RenderLivingEvent(LivingEntity entity) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }

    // Posted after a living entity was drawn.
    public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends RenderLivingEvent<T, M> {
        public Post(LivingEntity entity) { super(entity); }
    }
}
