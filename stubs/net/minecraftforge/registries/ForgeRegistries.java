// Stand-in for Forge 28's net.minecraftforge.registries.ForgeRegistries (not the real class): only what RSMC uses.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.Feature;
import net.minecraftforge.common.ModDimension;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = make(Block.class, "air");
    public static final IForgeRegistry<Item> ITEMS = make(Item.class, "air");
    public static final IForgeRegistry<Effect> POTIONS = make(Effect.class, null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(SoundEvent.class, null);
    public static final IForgeRegistry<Biome> BIOMES = make(Biome.class, null);
    public static final IForgeRegistry<EntityType<?>> ENTITIES = make(EntityType.class, "pig");
    public static final IForgeRegistry<TileEntityType<?>> TILE_ENTITIES = make(TileEntityType.class, null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make(ParticleType.class, null);
    public static final IForgeRegistry<ContainerType<?>> CONTAINERS = make(ContainerType.class, null);
    public static final IForgeRegistry<VillagerProfession> PROFESSIONS = make(VillagerProfession.class, "none");
    public static final IForgeRegistry<Feature<?>> FEATURES = make(Feature.class, null);
    public static final IForgeRegistry<ModDimension> MOD_DIMENSIONS = make(ModDimension.class, null);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <V extends IForgeRegistryEntry<V>> IForgeRegistry<V> make(Class<?> type, String defaultKey) {
        // Each registry here is a plain, empty ForgeRegistry that takes registrations at any time,
        // unlike Forge's registries from its registry manager, which hold numeric ids and are
        // frozen after loading.
        return new ForgeRegistry<>((Class) type, defaultKey == null ? null : new ResourceLocation("minecraft", defaultKey));
    }
}
