/*
 * Bootstraps the mod through Forge's two event buses. Construction puts game-wide handlers on the
 * Forge bus, loads the packet handler object, and puts registry objects and two lifecycle
 * listeners on the mod bus. Common setup finishes item and feature data, runs the initializers of
 * the recipe and data objects, loads item values and plugins, and writes every tracked registry's
 * sorted ids to a JSON file. Client setup adds client-only handlers on both buses, then uses
 * reflection to swap three layers on each player model's renderer.
 */
package com.teltavel.rsmc

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.teltavel.rsmc.container.ContainerRegistry
import com.teltavel.rsmc.eventhandler.AgilityEventHandler
import com.teltavel.rsmc.eventhandler.BlockEventHandler
import com.teltavel.rsmc.eventhandler.CharmHandler
import com.teltavel.rsmc.eventhandler.ClientEventHandler
import com.teltavel.rsmc.eventhandler.ClientGuiRenderHandler
import com.teltavel.rsmc.eventhandler.CombatEventHandler
import com.teltavel.rsmc.eventhandler.EntityEventHandler
import com.teltavel.rsmc.eventhandler.EntityRenderHandler
import com.teltavel.rsmc.eventhandler.KeyEventHandler
import com.teltavel.rsmc.eventhandler.MouseClickHandler
import com.teltavel.rsmc.eventhandler.PlayerEfficiencyHandler
import com.teltavel.rsmc.eventhandler.PlayerInteractHandler
import com.teltavel.rsmc.eventhandler.PlayerLoginHandler
import com.teltavel.rsmc.eventhandler.ServerEventHandler
import com.teltavel.rsmc.eventhandler.ToolTipEventHandler
import com.teltavel.rsmc.eventhandler.WorldEventHandler
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemColorEvents
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.model.ModelLibrary
import com.teltavel.rsmc.library.particle.ParticleLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPluginLoader
import com.teltavel.rsmc.recipe.anvil.AnvilRecipeManager
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipeManager
import com.teltavel.rsmc.recipe.charming.CharmRecipes
import com.teltavel.rsmc.recipe.combine.CombinationRecipeManager
import com.teltavel.rsmc.recipe.cooking.CookingRecipes
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.recipe.smelter.SmeltingRecipeManager
import com.teltavel.rsmc.skill.construction.Prefabs
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import com.teltavel.rsmc.skill.hunter.HunterTrapManager

import java.io.File
import java.io.FileWriter
import java.lang.reflect.Field

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.entity.EntityRendererManager
import net.minecraft.client.renderer.entity.LivingRenderer
import net.minecraft.client.renderer.entity.PlayerRenderer
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer
import net.minecraft.client.renderer.entity.layers.CapeLayer
import net.minecraft.client.renderer.entity.layers.HeadLayer
import net.minecraft.client.renderer.entity.layers.LayerRenderer
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry
import net.minecraftforge.registries.IForgeRegistryEntry

@Mod("rsmc")
class RSMC {

    /**
     * Runs once when the loader builds the mod instance. Forge handlers go on first, then the
     * packet handler object is referenced so its init block runs, and the mod-bus registrations
     * come last.
     */
    init {
        this.registerForgeEventHandlers()
        RSMCPacketHandler // ensure initialization
        this.registerModEventHandlers()
    }

    private fun registerModEventHandlers() {
        val context = FMLJavaModLoadingContext.get()
        val bus = context.modEventBus
        bus.register(ItemLibrary)
        bus.register(FeatureLibrary)
        bus.register(TileEntityLibrary)
        bus.register(EntityLibrary)
        bus.register(ContainerRegistry)
        bus.register(ParticleLibrary)
        bus.register(ItemColorEvents)
        bus.register(DimensionLibrary)
        // The event type each listener receives comes from its function's parameter type, so
        // commonSetup only gets FMLCommonSetupEvent and clientSetup only gets FMLClientSetupEvent.
        bus.addListener(::commonSetup)
        bus.addListener(::clientSetup)
    }

    private fun registerForgeEventHandlers() {
        val bus = MinecraftForge.EVENT_BUS
        bus.register(WorldEventHandler)
        bus.register(PlayerLoginHandler)
        bus.register(BlockEventHandler)
        bus.register(PlayerInteractHandler)
        bus.register(CharmHandler)
        bus.register(EntityEventHandler)
        bus.register(PlayerEfficiencyHandler)
        bus.register(CombatEventHandler)
        bus.register(AgilityEventHandler)
        bus.register(ServerEventHandler)
    }

    private fun commonSetup(event: FMLCommonSetupEvent) {
        ItemLibrary.postInit()
        FeatureLibrary.populateBiomes()

        // init recipe manager
        SmeltingRecipeManager
        // A bare reference only loads the object, so its init block runs here, once; any later
        // reference reuses the same instance.
        AnvilRecipeManager
        ArtisanRecipeManager
        CombinationRecipeManager
        PlantDatas
        CookingRecipes
        HunterTrapManager
        FishingRecipes
        Prefabs
        CharmRecipes

        ItemValues.load()
        RSMCPluginLoader.load()

        val gson = GsonBuilder().setPrettyPrinting().create()
        // Each mapRegistry call adds one key whose value is that registry's ids as strings, so the
        // result looks like {"items": ["a:x", "b:y"], "entities": [...], ...}.
        val json = jsonObject {
            this.mapRegistry( "items", ForgeRegistries.ITEMS)
            this.mapRegistry( "entities", ForgeRegistries.ENTITIES)
            this.mapRegistry( "sounds", ForgeRegistries.SOUND_EVENTS)
            this.mapRegistry( "biomes", ForgeRegistries.BIOMES)
            this.mapRegistry( "professions", ForgeRegistries.PROFESSIONS)
        }
        // The path is relative to the working directory, and FileWriter throws if the rsmc
        // directory is absent. An existing file is overwritten, and use closes the writer even
        // when serialization throws.
        FileWriter(File("./rsmc").resolve("registries.json"))
            .use { gson.toJson(json, it) }
    }

    /**
     * Each entry's registryName goes through a string template, so a null name becomes the text
     * "null". Sorting compares the full "namespace:path" string, so "a:z" comes before "b:a".
     */
    private fun <T : IForgeRegistryEntry<T>> JsonObject.mapRegistry(name: String, registry: IForgeRegistry<T>) {
        val array = JsonArray()
        registry.map { "${it.registryName}" }.sorted().forEach { array.add(it) }
        add(name, array)
    }

    private fun clientSetup(event: FMLClientSetupEvent) {

        ContainerRegistry.registerScreenFactories()
        EntityLibrary.registerRenderers()

        val bus = MinecraftForge.EVENT_BUS
        bus.register(ToolTipEventHandler)
        bus.register(ModelLibrary)
        bus.register(EntityRenderHandler)
        bus.register(KeyEventHandler)
        bus.register(MouseClickHandler)
        bus.register(ClientGuiRenderHandler)

        // register to modbus
        val context = FMLJavaModLoadingContext.get()
        val modBus = context.modEventBus
        // ModelLibrary is registered on both buses, and each bus only delivers the events that are
        // posted to that bus.
        modBus.register(ClientEventHandler)
        modBus.register(ModelLibrary)
        KeyEventHandler.onSetupClient(event)
        this.replaceRenderLayers()
    }

    /**
     * Collects the two player renderers, the default one and the one stored under the "slim" key
     * of skinMap, then swaps the armor, head and cape layers on each. A missing "slim" entry makes
     * the cast throw.
     */
    private fun replaceRenderLayers() {
        val minecraft = Minecraft.func_71410_x()
        val renderManager = minecraft.func_175598_ae()
        // declaredFields only covers fields declared on EntityRendererManager itself, and the
        // first field typed exactly PlayerRenderer is taken. If there is none, setup stops with
        // NoSuchFieldException.
        val playerRendererField = EntityRendererManager::class.java.declaredFields.firstOrNull { it.type == PlayerRenderer::class.java } ?: throw NoSuchFieldException("Could not find playerRenderer field")
        val defaultRenderer = playerRendererField.use { it[renderManager] as PlayerRenderer }
        val slimRenderer = renderManager.skinMap["slim"] as PlayerRenderer
        // Both player renderers are LivingRenderer subclasses, so one Field reads both of their
        // layer lists. The throw only happens when no field is typed exactly List, because the
        // block returns Unit, which is never null.
        LivingRenderer::class.java.declaredFields.firstOrNull { it.type == List::class.java }?.use {
            this.replaceArmorLayer(it, defaultRenderer)
            this.replaceArmorLayer(it, slimRenderer)
            this.replaceHeadLayer(it, defaultRenderer)
            this.replaceHeadLayer(it, slimRenderer)
            this.replaceCapeLayer(it, defaultRenderer)
            this.replaceCapeLayer(it, slimRenderer)
        } ?: throw NoSuchFieldException("could not find layerRenderers field")
    }

    /**
     * Makes the field accessible while block runs and turns the flag off again only after block
     * returns. Because the function is inline, the block runs in the caller's frame.
     */
    private inline fun <R> Field.use(block: (Field) -> R) : R {
        this.isAccessible = true
        val ret = block(this)
        this.isAccessible = false
        return ret
    }

    /**
     * Reads the field with a plain get, so it depends on the caller running it inside Field.use.
     * Only a layer whose runtime class equals renderClass exactly is removed, and subclasses are
     * kept. The new layer is appended whether or not anything was removed, so it draws after the
     * layers that were already there.
     */
    private fun <T : LayerRenderer<*, *>> replaceLayer(layerRenderersField: Field, renderer: Any, renderClass: Class<*>, newLayer: (PlayerRenderer) -> T) {
        // If the list is not an ArrayList, the safe cast gives null and this reports it as a
        // NullPointerException.
        val layerRenderers = layerRenderersField.get(renderer) as? ArrayList<LayerRenderer<*, *>> ?: throw NullPointerException("could not get layerRenderers from renderer")
        layerRenderers.firstOrNull { it.javaClass == renderClass }?.let {
            layerRenderers.remove(it)
        }
        // A renderer that is not a PlayerRenderer fails here with ClassCastException.
        layerRenderers.add(newLayer(renderer as PlayerRenderer))
    }

    /**
     * This wrapper and the two below each pair one layer class with its replacement factory.
     * replaceRenderLayers calls each of them once per player renderer.
     */
    private fun replaceArmorLayer(layerRenderersField: Field, renderer: Any) {
        replaceLayer(layerRenderersField, renderer, BipedArmorLayer::class.java) { player ->
            newArmorLayer(player)
        }
    }

    private fun replaceHeadLayer(layerRenderersField: Field, renderer: Any) {
        replaceLayer(layerRenderersField, renderer, HeadLayer::class.java) { player ->
            newHeadLayer(player)
        }
    }

    private fun replaceCapeLayer(layerRenderersField: Field, renderer: Any) {
        replaceLayer(layerRenderersField, renderer, CapeLayer::class.java) { player ->
            newCapeLayer(player)
        }
    }
}
