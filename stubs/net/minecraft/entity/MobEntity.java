// Stand-in for Minecraft 1.14.4's net.minecraft.entity.MobEntity (not the real class): only what RSMC uses.
package net.minecraft.entity;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class MobEntity extends LivingEntity {
    protected MobEntity(EntityType<? extends MobEntity> type, World world) { super(type, world); }

    /**
     * Skips Minecraft's armor, elytra and head checks.
     */
    public static EquipmentSlotType func_184640_d(ItemStack stack) {
        EquipmentSlotType slot = stack.getEquipmentSlot();
        return slot != null ? slot : stack.func_77973_b().isShield(stack, null) ? EquipmentSlotType.OFFHAND : EquipmentSlotType.MAINHAND;
    }
    public static EquipmentSlotType getSlotForItemStack(ItemStack stack) { return func_184640_d(stack); }
}
