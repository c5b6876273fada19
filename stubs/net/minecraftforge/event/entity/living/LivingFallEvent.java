// Stand-in for Forge 28's net.minecraftforge.event.entity.living.LivingFallEvent (not the real class): only what RSMC uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingFallEvent extends LivingEvent {
    private float distance;

    public LivingFallEvent(LivingEntity entity, float distance) {
        super(entity);
        this.distance = distance;
    }

    public float getDistance() { return distance; }

    public void setDistance(float distance) { this.distance = distance; }
}
