// Stand-in for Minecraft 1.14.4's net.minecraft.entity.player.PlayerEntity (not the real class): only what RSMC uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.stats.Stat;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public Container field_71070_bA;
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    private final GameProfile gameProfile;
    private final Map<DimensionType, BlockPos> bedLocations = new HashMap<>();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private float exhaustion;
    public final List<ITextComponent> messages = new ArrayList<>();

    public PlayerEntity(World world, GameProfile profile) {
        super(EntityType.PLAYER, world);
        this.gameProfile = profile;
        this.entityUniqueID = profile.getId();
    }

    public PlayerInventory getInventory() { return field_71071_by; }
    public Container getOpenContainer() { return field_71070_bA; }
    public void setOpenContainer(Container container) { field_71070_bA = container; }
    public PlayerAbilities getAbilities() { return field_71075_bZ; }
    public GameProfile func_146103_bH() { return gameProfile; }
    public GameProfile getGameProfile() { return func_146103_bH(); }
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
    public boolean isCreative() { return func_184812_l_(); }
    public ITextComponent getName() { return new StringTextComponent(gameProfile.getName()); }

    /**
     * Messages are only collected in this list here; the game's server player sends them to its
     * client as chat.
     */
    public void func_145747_a(ITextComponent message) { messages.add(message); }
    public boolean func_191521_c(ItemStack stack) { return field_71071_by.func_191971_c(stack); }
    public boolean addItemStackToInventory(ItemStack stack) { return func_191521_c(stack); }
    public void func_71029_a(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void addStat(Stat<?> stat) { func_71029_a(stat); }
    /**
     * Exhaustion only adds up in a field here; the game passes it to the food stats, and its test
     * is the damage-immunity ability, not creative mode.
     */
    public void func_71020_j(float exhaustion) { if (!field_71075_bZ.field_75098_d && !field_70170_p.field_72995_K) this.exhaustion += exhaustion; }
    public void addExhaustion(float exhaustion) { func_71020_j(exhaustion); }
    public float getExhaustion() { return exhaustion; }
    public void func_71053_j() { field_71070_bA = null; }
    public void closeScreen() { func_71053_j(); }
    /**
     * traceItem is ignored and the drop gets no throw motion here; the game records the player as
     * thrower when it is true and throws the item forward.
     */
    public ItemEntity dropItem(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        ItemEntity item = new ItemEntity(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3, field_70161_v, stack);
        item.setPickupDelay(40);
        if (!field_70170_p.field_72995_K) field_70170_p.addEntity(item);
        return item;
    }
    public BlockPos getBedLocation(DimensionType dimension) { return bedLocations.get(dimension); }
    public void setSpawnPoint(BlockPos pos, boolean forced, DimensionType dimension) { if (pos == null) bedLocations.remove(dimension); else bedLocations.put(dimension, pos); }

    public ItemStack getItemStackFromSlot(EquipmentSlotType slot) {
        if (slot == EquipmentSlotType.MAINHAND) return field_71071_by.getCurrentItem();
        if (slot == EquipmentSlotType.OFFHAND) return field_71071_by.offHandInventory.get(0);
        return field_71071_by.armorInventory.get(slot.getIndex());
    }
    public void setItemStackToSlot(EquipmentSlotType slot, ItemStack stack) {
        if (slot == EquipmentSlotType.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EquipmentSlotType.OFFHAND) field_71071_by.offHandInventory.set(0, stack);
        else field_71071_by.armorInventory.set(slot.getIndex(), stack);
    }

    protected void registerData() { }
    protected void readAdditional(CompoundNBT compound) { }
    protected void writeAdditional(CompoundNBT compound) { }
    public IPacket<?> createSpawnPacket() { return null; }
}
