// Stand-in for the part of Forge's loader that starts a mod (not Forge's code): it constructs the @Mod class, posts the
// registry and setup events, starts a server with an overworld (and the client world that shows it), and logs a player in.
package net.minecraftforge.fml;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Holds the loaded mod, the server, its overworld, the client world and the first player in static
 * fields that start() fills once; Actions reads server and clientWorld from here.
 */
public class Launcher {
    /**
     * Instantiated by reflection in start(), so the class needs a no-argument constructor.
     */
    public static final String MOD_CLASS = "com.teltavel.rsmc.RSMC";
    public static Object mod;
    public static MinecraftServer server;
    public static ServerWorld overworld;
    public static World clientWorld;
    public static ServerPlayerEntity player;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Loaded " + mod.getClass().getName() + ":");
        for (Map.Entry<String, IForgeRegistry<?>> e : registries().entrySet()) {
            // Counts only entries whose registry name has the rsmc namespace, so the vanilla
            // objects loaded before the mod are left out of each figure.
            long own = e.getValue().getValues().stream().filter(v -> "rsmc".equals(v.getRegistryName().getNamespace())).count();
            System.out.println("  " + e.getKey() + ": " + own + " of rsmc");
        }
        System.out.println("Player " + player.getGameProfile().getName() + " logged in to the overworld");
        System.out.println("Registries written to " + new File("rsmc/registries.json").getAbsolutePath());
    }

    // Blocks first, then items, then the rest, as Forge does.
    private static Map<String, IForgeRegistry<?>> registries() {
        // A LinkedHashMap keeps insertion order, so start() posts the Register events and main
        // prints the counts in exactly this order; a plain HashMap would break the
        // blocks-before-items rule.
        Map<String, IForgeRegistry<?>> r = new LinkedHashMap<>();
        r.put("block", ForgeRegistries.BLOCKS);
        r.put("item", ForgeRegistries.ITEMS);
        r.put("tile_entity_type", ForgeRegistries.TILE_ENTITIES);
        r.put("menu", ForgeRegistries.CONTAINERS);
        r.put("entity_type", ForgeRegistries.ENTITIES);
        r.put("particle_type", ForgeRegistries.PARTICLE_TYPES);
        r.put("feature", ForgeRegistries.FEATURES);
        r.put("mod_dimension", ForgeRegistries.MOD_DIMENSIONS);
        return r;
    }

    /**
     * The raw RegistryEvent.Register built for each entry is what needs these suppressions.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void start() throws Exception {
        // The mod field doubles as the started flag: a second call returns without posting any
        // event again, and synchronized keeps two threads from both seeing null and loading twice.
        if (mod != null) return;
        // The game's own objects are in the registries before any mod's.
        for (String vanilla : new String[]{"block.Blocks", "item.Items", "potion.Effects", "entity.EntityType",
                "entity.merchant.villager.VillagerProfession", "particles.ParticleTypes", "world.biome.Biomes"})
            Class.forName("net.minecraft." + vanilla);
        // Class.forName above runs each vanilla class's static initializer first, so the game's
        // entries are registered before the mod's constructor runs.
        mod = Class.forName(MOD_CLASS).getDeclaredConstructor().newInstance();
        // Registry and setup events go to the mod bus; server start and login go to
        // MinecraftForge.EVENT_BUS instead.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Map.Entry<String, IForgeRegistry<?>> e : registries().entrySet())
            modBus.post(new RegistryEvent.Register(new ResourceLocation("minecraft", e.getKey()), e.getValue()));
        // Common setup then client setup, and only after every registry has had its Register
        // event.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        server = new MinecraftServer();
        // The same WorldInfo backs both the overworld and the client world.
        WorldInfo info = new WorldInfo();
        overworld = new ServerWorld(server, info, DimensionType.OVERWORLD);
        server.worlds.put(DimensionType.OVERWORLD, overworld);
        clientWorld = new World(info, DimensionType.OVERWORLD, true);
        // Links the server world to its client twin; Actions.onBothSides compares the client
        // player's world with this field to decide whether to run the client half first.
        overworld.clientWorld = clientWorld;
        Minecraft.getInstance().world = clientWorld;
        Minecraft.getInstance().integratedServer = server;
        // Server-starting listeners run before any player has logged in.
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
        player = logIn("Player");
    }

    // A player joins the overworld: the first one is also the client's player.
    public static ServerPlayerEntity logIn(String name) {
        // A name-based UUID, so the same name always yields the same id; logOut finds the client
        // copy of a player by this UUID.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        ServerPlayerEntity p = new ServerPlayerEntity(server, overworld, profile);
        overworld.addEntity(p);
        server.getPlayerList().getPlayers().add(p);
        // Only while the client has no player yet does the joining player become the client's own;
        // each later one appears as a remote player.
        Minecraft mc = Minecraft.getInstance();
        // the client's world shows the other players too, as their spawn packets would make them
        AbstractClientPlayerEntity shown = mc.field_71439_g == null
                ? (mc.field_71439_g = new ClientPlayerEntity(mc, clientWorld, profile))
                : new RemoteClientPlayerEntity(clientWorld, profile);
        // Both copies share one entity id, which Actions.shown uses to find a target's twin in the
        // client world.
        shown.setEntityId(p.getEntityId());
        clientWorld.addEntity(shown);
        // Posted after both copies are in their worlds, so listeners can already see the player on
        // either side.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }
}
