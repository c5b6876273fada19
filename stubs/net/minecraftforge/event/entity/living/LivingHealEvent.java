// Stand-in for Forge 28's net.minecraftforge.event.entity.living.LivingHealEvent (not the real class): only what RSMC uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingHealEvent extends LivingEvent {
    private float amount;

    public LivingHealEvent(LivingEntity entity, float amount) {
        super(entity);
        this.amount = amount;
    }

    public float getAmount() { return amount; }

    public void setAmount(float amount) { this.amount = amount; }
}
