// Stand-in for Minecraft 1.14.4's net.minecraft.entity.EntityType (not the real class): only what RSMC uses.
package net.minecraft.entity;

import java.util.function.BiFunction;
import net.minecraft.entity.item.FireworkRocketEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<ItemEntity> ITEM = vanilla("item", new EntityType<>(ItemEntity::new, EntityClassification.MISC, 0.25F, 0.25F, null));
    public static final EntityType<VillagerEntity> VILLAGER = vanilla("villager", new EntityType<>(VillagerEntity::new, EntityClassification.MISC, 0.6F, 1.95F, null));
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = vanilla("firework_rocket", new EntityType<>(FireworkRocketEntity::new, EntityClassification.MISC, 0.25F, 0.25F, null));
    public static final EntityType<ArrowEntity> ARROW = vanilla("arrow", new EntityType<>(ArrowEntity::new, EntityClassification.MISC, 0.5F, 0.5F, null));
    /**
     * The factory is null here, so PLAYER.create throws NullPointerException; Minecraft's player
     * type has a factory that returns null.
     */
    public static final EntityType<PlayerEntity> PLAYER = vanilla("player", new EntityType<>(null, EntityClassification.MISC, 0.6F, 1.8F, null));
    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final float width, height;
    private final BiFunction<FMLPlayMessages.SpawnEntity, World, T> customClientFactory;

    public EntityType(IFactory<T> factory, EntityClassification classification, float width, float height, BiFunction<FMLPlayMessages.SpawnEntity, World, T> customClientFactory) {
        this.factory = factory; this.classification = classification; this.width = width; this.height = height; this.customClientFactory = customClientFactory;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityType<T> type) {
        type.setRegistryName(new ResourceLocation("minecraft", name));
        net.minecraftforge.registries.ForgeRegistries.ENTITIES.register(type);
        return type;
    }

    public T create(World world) { return factory.create(this, world); }
    public T customClientSpawn(FMLPlayMessages.SpawnEntity packet, World world) { return customClientFactory == null ? create(world) : customClientFactory.apply(packet, world); }
    public EntityClassification getClassification() { return classification; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public String getTranslationKey() {
        return getRegistryName() == null ? "entity.unregistered" : "entity." + getRegistryName().getNamespace() + "." + getRegistryName().getPath();
    }
    public ITextComponent func_212546_e() { return new TranslationTextComponent(getTranslationKey()); }
    public ITextComponent getName() { return func_212546_e(); }
    public String toString() { return String.valueOf(getRegistryName()); }

    public interface IFactory<T extends Entity> { T create(EntityType<T> type, World world); }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private float width = 0.6F, height = 1.8F;
        private BiFunction<FMLPlayMessages.SpawnEntity, World, T> customClientFactory;

        private Builder(IFactory<T> factory, EntityClassification classification) { this.factory = factory; this.classification = classification; }
        public static <T extends Entity> Builder<T> create(IFactory<T> factory, EntityClassification classification) { return new Builder<>(factory, classification); }
        public Builder<T> size(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> setCustomClientFactory(BiFunction<FMLPlayMessages.SpawnEntity, World, T> f) { this.customClientFactory = f; return this; }
        /**
         * Tracking range, update interval and velocity updates are ignored here; Forge's builder
         * stores them for the entity tracker.
         */
        public Builder<T> setTrackingRange(int range) { return this; }
        public Builder<T> setUpdateInterval(int interval) { return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, classification, width, height, customClientFactory); }
    }
}
