// Stand-in for Minecraft 1.14.4's net.minecraft.entity.LivingEntity (not the real class): only what RSMC uses.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.fluid.Fluids;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private float health;
    private float maxHealth = 20.0F;
    private boolean dead;
    private Hand activeHand = Hand.MAIN_HAND;
    private final ItemStack[] equipment = new ItemStack[EquipmentSlotType.values().length];
    private final Map<Effect, EffectInstance> activePotionsMap = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        Arrays.fill(equipment, ItemStack.EMPTY);
        this.health = getMaxHealth();
    }

    public CreatureAttribute getCreatureAttribute() { return CreatureAttribute.UNDEFINED; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return maxHealth; }
    public void setMaxHealth(float maxHealth) { this.maxHealth = maxHealth; }
    public void heal(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (event.getAmount() > 0 && getHealth() > 0) setHealth(getHealth() + event.getAmount());
    }
    public boolean isAlive() { return super.isAlive() && getHealth() > 0.0F; }
    public boolean canBeCollidedWith() { return !removed(); }
    public Random func_70681_au() { return rand; }
    public Random getRNG() { return func_70681_au(); }

    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (field_70170_p.field_72995_K || getHealth() <= 0.0F) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        // Armour, Resistance and the short invulnerability after a hit are skipped here, unlike
        // Minecraft; health drops by the full event amount.
        setHealth(getHealth() - hurt.getAmount());
        if (getHealth() <= 0.0F) onDeath(source);
        return true;
    }
    public void onDeath(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Nothing is put in the capture list, so LivingDropsEvent starts empty; Minecraft first
        // fills it with loot-table and other drops.
        captureDrops(new ArrayList<>());
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)))
            for (ItemEntity item : drops) field_70170_p.addEntity(item);
    }

    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.tick();
        inWater = field_70170_p.func_204610_c(getPosition()).func_206886_c() == Fluids.field_204546_a;
        activePotionsMap.values().removeIf(effect -> !effect.tick());
    }
    // A jump: the upward push, then Forge's LivingJumpEvent (public here: the game calls it from the jump key).
    public void func_70664_aZ() {
        // Jump Boost and sprinting change nothing here; in Minecraft, Jump Boost adds 0.1 per
        // level to the 0.42, and sprinting adds a forward push.
        setMotion(getMotion().field_72450_a, 0.42, getMotion().field_72449_c);
        onGround = false;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
    public void jump() { func_70664_aZ(); }
    // Landing after a fall: Forge's LivingFallEvent may change or cancel it; what is left above 3 blocks hurts.
    public void func_180430_e(float distance, float damageMultiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        EffectInstance jumpBoost = getActivePotionEffect(net.minecraft.potion.Effects.field_76430_j);
        int damage = (int) Math.ceil((event.getDistance() - 3.0F - (jumpBoost == null ? 0 : jumpBoost.getAmplifier() + 1)) * damageMultiplier);
        if (damage > 0) func_70097_a(DamageSource.field_76379_h, damage);
    }
    public void fall(float distance, float damageMultiplier) { func_180430_e(distance, damageMultiplier); }
    public boolean isOnLadder() {
        BlockState state = field_70170_p.func_180495_p(getPosition());
        String name = String.valueOf(state.func_177230_c().getRegistryName());
        return name.equals("minecraft:ladder") || name.equals("minecraft:vine") || name.equals("minecraft:scaffolding");
    }

    public ItemStack getItemStackFromSlot(EquipmentSlotType slot) { return equipment[slot.ordinal()]; }
    public void setItemStackToSlot(EquipmentSlotType slot, ItemStack stack) { equipment[slot.ordinal()] = stack; }
    public Iterable<ItemStack> getEquipmentAndArmor() {
        List<ItemStack> list = new ArrayList<>();
        for (EquipmentSlotType slot : EquipmentSlotType.values()) list.add(getItemStackFromSlot(slot));
        return list;
    }
    public ItemStack func_184586_b(Hand hand) { return getItemStackFromSlot(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND); }
    public ItemStack getHeldItem(Hand hand) { return func_184586_b(hand); }
    public void setHeldItem(Hand hand, ItemStack stack) { setItemStackToSlot(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack); }
    public ItemStack getHeldItemMainhand() { return func_184586_b(Hand.MAIN_HAND); }
    public ItemStack func_184592_cb() { return func_184586_b(Hand.OFF_HAND); }
    public ItemStack getHeldItemOffhand() { return func_184592_cb(); }
    public Hand func_184600_cs() { return activeHand; }
    public Hand getActiveHand() { return func_184600_cs(); }
    public void setActiveHand(Hand hand) { activeHand = hand; }
    public void func_213334_d(Hand hand) { }
    public void sendBreakAnimation(Hand hand) { func_213334_d(hand); }
    public void sendBreakAnimation(EquipmentSlotType slot) { }

    public EffectInstance getActivePotionEffect(Effect effect) { return activePotionsMap.get(effect); }
    public boolean isPotionActive(Effect effect) { return activePotionsMap.containsKey(effect); }
    public Collection<EffectInstance> getActivePotionEffects() { return activePotionsMap.values(); }
    public boolean addPotionEffect(EffectInstance effect) {
        EffectInstance old = activePotionsMap.get(effect.getPotion());
        if (old == null || effect.getAmplifier() > old.getAmplifier() || effect.getDuration() > old.getDuration()) activePotionsMap.put(effect.getPotion(), effect);
        return true;
    }
}
