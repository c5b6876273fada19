// Stand-in for Minecraft 1.14.4's net.minecraft.entity.projectile.ArrowEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.World;

public class ArrowEntity extends AbstractArrowEntity {
    public ArrowEntity(EntityType<? extends ArrowEntity> type, World world) { super(type, world); }
    public ArrowEntity(World world, LivingEntity shooter) { super(EntityType.ARROW, shooter, world); }

    protected ItemStack getArrowStack() { return new ItemStack(Items.ARROW); }
}
