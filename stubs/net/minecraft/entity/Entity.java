// Stand-in for Minecraft 1.14.4's net.minecraft.entity.Entity (not the real class): only what RSMC uses.
package net.minecraft.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.command.arguments.EntityAnchorArgument;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.tags.Tag;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private int entityId = NEXT_ID.incrementAndGet();
    protected UUID entityUniqueID = UUID.randomUUID();
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double prevPosX, prevPosY, prevPosZ;
    public float field_70177_z, field_70125_A;
    public float prevRotationYaw, prevRotationPitch;
    public int field_70173_aa;
    public DimensionType field_71093_bK;
    public boolean onGround;
    protected boolean inWater;
    protected final Random rand = new Random();
    private Vec3d motion = Vec3d.ZERO;
    private Entity ridingEntity;
    private boolean removed, sneaking, sprinting;
    private int fire;
    private int air = 300;
    private ITextComponent customName;
    private CompoundNBT persistentData;
    private Collection<ItemEntity> captureDrops;
    private final Set<String> tags = new HashSet<>();

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        if (world != null) this.field_71093_bK = world.getDimension().getType();
        registerData();
    }

    protected abstract void registerData();
    protected abstract void readAdditional(CompoundNBT compound);
    protected abstract void writeAdditional(CompoundNBT compound);
    public abstract IPacket<?> createSpawnPacket();

    public EntityType<?> getType() { return type; }
    public int getEntityId() { return entityId; }
    public void setEntityId(int id) { this.entityId = id; }
    public UUID func_110124_au() { return entityUniqueID; }
    public UUID getUniqueID() { return func_110124_au(); }
    public void setUniqueId(UUID id) { this.entityUniqueID = id; }
    public World getEntityWorld() { return field_70170_p; }
    public World getWorld() { return field_70170_p; }
    public MinecraftServer func_184102_h() { return field_70170_p.getServer(); }
    public MinecraftServer getServer() { return func_184102_h(); }
    public CompoundNBT getPersistentData() { if (persistentData == null) persistentData = new CompoundNBT(); return persistentData; }

    public double getPosX() { return field_70165_t; }
    public void setPosX(double x) { field_70165_t = x; }
    public double getPosY() { return field_70163_u; }
    public void setPosY(double y) { field_70163_u = y; }
    public double getPosZ() { return field_70161_v; }
    public void setPosZ(double z) { field_70161_v = z; }
    public float getRotationYaw() { return field_70177_z; }
    public void setRotationYaw(float v) { field_70177_z = v; }
    public float getRotationPitch() { return field_70125_A; }
    public void setRotationPitch(float v) { field_70125_A = v; }
    /**
     * Head yaw is just the body yaw here; Minecraft's Entity returns 0 and ignores the setter, and
     * LivingEntity keeps its own head yaw.
     */
    public float getRotationYawHead() { return field_70177_z; }
    public void setRotationYawHead(float yaw) { field_70177_z = yaw; }
    public int getTicksExisted() { return field_70173_aa; }
    public DimensionType getDimension() { return field_71093_bK; }

    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
    public void setPosition(double x, double y, double z) { func_70107_b(x, y, z); }
    public void func_70634_a(double x, double y, double z) { func_70107_b(x, y, z); }
    public void setPositionAndUpdate(double x, double y, double z) { func_70634_a(x, y, z); }
    public BlockPos func_180425_c() { return new BlockPos(this.field_70165_t, this.field_70163_u, this.field_70161_v); }
    public BlockPos getPosition() { return func_180425_c(); }
    public Vec3d func_213303_ch() { return new Vec3d(field_70165_t, field_70163_u, field_70161_v); }
    public Vec3d getPositionVec() { return func_213303_ch(); }
    public Vec3d func_213322_ci() { return motion; }
    public Vec3d getMotion() { return func_213322_ci(); }
    public void setMotion(Vec3d motion) { this.motion = motion; }
    public void setMotion(double x, double y, double z) { setMotion(new Vec3d(x, y, z)); }
    public void func_70016_h(double x, double y, double z) { setMotion(x, y, z); }
    protected static double horizontalMag(Vec3d v) { return v.field_72450_a * v.field_72450_a + v.field_72449_c * v.field_72449_c; }

    public float getWidth() { return type == null ? 0.6F : type.getWidth(); }
    public float getHeight() { return type == null ? 1.8F : type.getHeight(); }
    public float func_70047_e() { return getHeight() * 0.85F; }
    public float getEyeHeight() { return func_70047_e(); }
    public AxisAlignedBB func_174813_aQ() {
        double w = getWidth() / 2.0;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + getHeight(), field_70161_v + w);
    }
    public AxisAlignedBB getBoundingBox() { return func_174813_aQ(); }
    public Direction func_174811_aO() {
        switch (MathHelper.floor(field_70177_z * 4.0F / 360.0F + 0.5D) & 3) {
            case 0: return Direction.SOUTH;
            case 1: return Direction.WEST;
            case 2: return Direction.NORTH;
            default: return Direction.EAST;
        }
    }
    public Direction getHorizontalFacing() { return func_174811_aO(); }
    public void lookAt(EntityAnchorArgument.Type anchor, Vec3d target) {
        double dx = target.field_72450_a - field_70165_t, dy = target.field_72448_b - field_70163_u - (anchor == EntityAnchorArgument.Type.EYES ? func_70047_e() : 0), dz = target.field_72449_c - field_70161_v;
        double h = Math.sqrt(dx * dx + dz * dz);
        field_70125_A = (float) -(Math.atan2(dy, h) * 180.0 / Math.PI);
        // Unlike Minecraft, yaw is not wrapped to -180..180 (here it runs from just above -270 up
        // to 90), and the previous rotations are not set.
        field_70177_z = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
    }

    public float func_70032_d(Entity other) {
        double dx = field_70165_t - other.field_70165_t, dy = field_70163_u - other.field_70163_u, dz = field_70161_v - other.field_70161_v;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
    public float getDistance(Entity other) { return func_70032_d(other); }
    public double func_70092_e(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double getDistanceSq(double x, double y, double z) { return func_70092_e(x, y, z); }
    public double getDistanceSq(Entity other) { return func_70092_e(other.field_70165_t, other.field_70163_u, other.field_70161_v); }

    public void tick() { baseTick(); }
    /**
     * Only the fire countdown and tick count advance here; Minecraft's baseTick also handles
     * burning damage, water, lava and portals.
     */
    public void baseTick() {
        prevPosX = field_70165_t; prevPosY = field_70163_u; prevPosZ = field_70161_v;
        prevRotationYaw = field_70177_z; prevRotationPitch = field_70125_A;
        if (fire > 0) fire--;
        field_70173_aa++;
    }
    public void func_70106_y() { removed = true; }
    public void remove() { func_70106_y(); }
    public boolean isAlive() { return !removed; }
    public boolean removed() { return removed; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isInWater() { return inWater; }
    public boolean func_70093_af() { return sneaking; }
    public boolean isSneaking() { return func_70093_af(); }
    public void setSneaking(boolean v) { sneaking = v; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean v) { sprinting = v; }
    public int getAir() { return air; }
    public void setAir(int air) { this.air = air; }
    public int getMaxAir() { return 300; }
    public boolean areEyesInFluid(Tag<Fluid> tag) { return field_70170_p.func_204610_c(new BlockPos(field_70165_t, field_70163_u + func_70047_e(), field_70161_v)).func_206884_a(tag); }
    public Entity getRidingEntity() { return ridingEntity; }
    /**
     * Unlike Minecraft, Fire Protection armour does not shorten the burn; for example, 5 seconds
     * always gives 100 ticks unless more are already left.
     */
    public void func_70015_d(int seconds) { fire = Math.max(fire, seconds * 20); }
    public void setFire(int seconds) { func_70015_d(seconds); }
    public boolean isBurning() { return fire > 0; }

    public boolean func_70097_a(DamageSource source, float amount) { return false; }
    public boolean attackEntityFrom(DamageSource source, float amount) { return func_70097_a(source, amount); }
    public void func_145747_a(ITextComponent message) { }
    public void sendMessage(ITextComponent message) { func_145747_a(message); }

    public ITextComponent getName() { return customName != null ? customName : type != null ? type.func_212546_e() : new StringTextComponent("entity"); }
    public ITextComponent func_145748_c_() { return getName(); }
    public ITextComponent getDisplayName() { return func_145748_c_(); }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public ITextComponent getCustomName() { return customName; }
    public void setCustomName(ITextComponent name) { customName = name; }
    public boolean hasCustomName() { return customName != null; }
    // What the game's synced entity data carries to the entity's twin on the client (subclasses add theirs).
    public void copySyncedData(Entity twin) { twin.customName = customName; }

    public ItemEntity func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b() || field_70170_p.field_72995_K) return null;
        ItemEntity item = new ItemEntity(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        item.setDefaultPickupDelay();
        if (captureDrops != null) captureDrops.add(item); else field_70170_p.addEntity(item);
        return item;
    }
    public ItemEntity entityDropItem(ItemStack stack, float offsetY) { return func_70099_a(stack, offsetY); }
    public Collection<ItemEntity> captureDrops() { return captureDrops; }
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) { Collection<ItemEntity> old = captureDrops; captureDrops = value; return old; }

    /**
     * Moves this very object into the target world; Minecraft's changeDimension instead builds a
     * copy there, removes the original and returns the copy, and Forge may cancel it with null.
     */
    public Entity func_212321_a(DimensionType destination) {
        ServerWorld target = func_184102_h().func_71218_a(destination);
        field_70170_p.removeEntity(this);
        field_70170_p = target;
        field_71093_bK = destination;
        target.addEntity(this);
        return this;
    }
    public Entity changeDimension(DimensionType destination) { return func_212321_a(destination); }

    public CompoundNBT writeWithoutTypeId(CompoundNBT nbt) {
        // Keys here are x, y, z and UUID; Minecraft writes a Pos list, UUIDMost and UUIDLeast,
        // motion, rotation and more.
        nbt.putDouble("x", field_70165_t); nbt.putDouble("y", field_70163_u); nbt.putDouble("z", field_70161_v);
        nbt.putString("UUID", entityUniqueID.toString());
        if (persistentData != null) nbt.put("ForgeData", persistentData.copy());
        writeAdditional(nbt);
        return nbt;
    }
    public void read(CompoundNBT nbt) {
        func_70107_b(nbt.getDouble("x"), nbt.getDouble("y"), nbt.getDouble("z"));
        if (nbt.contains("UUID")) entityUniqueID = UUID.fromString(nbt.getString("UUID"));
        if (nbt.contains("ForgeData")) persistentData = nbt.getCompound("ForgeData").copy();
        readAdditional(nbt);
    }
}
