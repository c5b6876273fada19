// Stand-in for Minecraft 1.14.4's net.minecraft.entity.projectile.AbstractArrowEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.projectile;

import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class AbstractArrowEntity extends Entity {
    public PickupStatus pickupStatus = PickupStatus.DISALLOWED;
    protected UUID shootingEntity;

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, World world) { super(type, world); }
    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, LivingEntity shooter, World world) {
        this(type, world);
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1, shooter.field_70161_v);
        shootingEntity = shooter.func_110124_au();
        if (shooter instanceof net.minecraft.entity.player.PlayerEntity) pickupStatus = PickupStatus.ALLOWED;
    }

    protected abstract ItemStack getArrowStack();
    public PickupStatus getPickupStatus() { return pickupStatus; }
    public void setPickupStatus(PickupStatus status) { pickupStatus = status; }

    public void shoot(Entity shooter, float pitch, float yaw, float rollOffset, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        shoot(-Math.sin(yaw * r) * Math.cos(pitch * r), -Math.sin((pitch + rollOffset) * r), Math.cos(yaw * r) * Math.cos(pitch * r), velocity, inaccuracy);
        Vec3d m = shooter.func_213322_ci();
        setMotion(func_213322_ci().add(m.x, shooter.onGround ? 0.0 : m.y, m.z));
    }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3d v = new Vec3d(x, y, z).normalize()
            .add(rand.nextGaussian() * 0.0075 * inaccuracy, rand.nextGaussian() * 0.0075 * inaccuracy, rand.nextGaussian() * 0.0075 * inaccuracy)
            .scale(velocity);
        setMotion(v);
        field_70177_z = (float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI);
        field_70125_A = (float) (Math.atan2(v.y, Math.sqrt(horizontalMag(v))) * 180.0 / Math.PI);
        prevRotationYaw = field_70177_z;
        prevRotationPitch = field_70125_A;
    }

    protected void registerData() { }
    protected void readAdditional(CompoundNBT nbt) { pickupStatus = PickupStatus.values()[nbt.getByte("pickup")]; }
    protected void writeAdditional(CompoundNBT nbt) { nbt.putByte("pickup", (byte) pickupStatus.ordinal()); }
    public IPacket<?> createSpawnPacket() { return null; }

    public enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
