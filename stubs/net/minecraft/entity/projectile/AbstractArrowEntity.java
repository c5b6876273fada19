// Stand-in for Minecraft 1.14.4's net.minecraft.entity.projectile.AbstractArrowEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.projectile;

import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class AbstractArrowEntity extends Entity {
    public PickupStatus pickupStatus = PickupStatus.DISALLOWED;
    protected UUID shootingEntity;
    private double damage = 2.0;
    private boolean inGround;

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

    // Flight: the first living entity on its path but its shooter takes the arrow's hit (on the server) and the arrow is gone;
    // at a block it stops; otherwise it moves by its motion, then slows and falls.
    public void tick() {
        super.tick();
        if (inGround) return;
        Vec3d m = func_213322_ci();
        Entity shooter = field_70170_p.getEntities().stream().filter(e -> e.func_110124_au().equals(shootingEntity)).findFirst().orElse(null);
        RayTraceResult hit = ProjectileHelper.func_221267_a(this, func_174813_aQ().expand(m).grow(1.0), e -> e instanceof LivingEntity && e.isAlive() && e != shooter, RayTraceContext.BlockMode.COLLIDER, true);
        // The hit deals ceil(speed times damage) with no critical bonus, knockback or fire, and
        // always removes the arrow; the game's arrow bounces back from a target that takes no
        // damage.
        if (hit.getType() == RayTraceResult.Type.ENTITY && !field_70170_p.field_72995_K) {
            ((EntityRayTraceResult) hit).getEntity().func_70097_a(new IndirectEntityDamageSource("arrow", this, shooter).setProjectile(), (float) Math.ceil(m.length() * damage));
            remove();
        }
        // An arrow here stays in the ground for good and is never picked up; the game's arrow
        // despawns after 1200 ticks there and players can collect it as pickupStatus allows.
        inGround = hit.getType() == RayTraceResult.Type.BLOCK;
        Vec3d p = inGround ? hit.func_216347_e() : func_213303_ch().add(m);
        func_70107_b(p.x, p.y, p.z);
        setMotion(m.scale(0.99).add(0, -0.05, 0));
    }

    protected void registerData() { }
    protected void readAdditional(CompoundNBT nbt) { pickupStatus = PickupStatus.values()[nbt.getByte("pickup")]; }
    protected void writeAdditional(CompoundNBT nbt) { nbt.putByte("pickup", (byte) pickupStatus.ordinal()); }
    public IPacket<?> createSpawnPacket() { return null; }

    public enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
