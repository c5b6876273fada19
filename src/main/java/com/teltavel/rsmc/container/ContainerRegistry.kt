/*
 * Creates the mod's container types, holds them until the container registry event registers them,
 * and on the client binds each type to the constructor of its screen. Each property sends its
 * factory through the register overloads, which wrap it as an IContainerFactory, build a
 * ContainerType, name it under rsmc and queue it in containerTypes. The factories run when a
 * container opens, and they read any extra data from the PacketBuffer sent with the open request.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.readStringSafe
import com.teltavel.rsmc.screen.ScreenCraftingArtisanTable
import com.teltavel.rsmc.screen.ScreenBank
import com.teltavel.rsmc.screen.ScreenCarpenterTable
import com.teltavel.rsmc.screen.ScreenCharmingTable
import com.teltavel.rsmc.screen.ScreenCompostBin
import com.teltavel.rsmc.screen.ScreenCrucible
import com.teltavel.rsmc.screen.ScreenEquipment
import com.teltavel.rsmc.screen.ScreenItemInventory
import com.teltavel.rsmc.screen.ScreenShop
import com.teltavel.rsmc.screen.ScreenSmelter
import com.teltavel.rsmc.screen.ScreenSmithingAnvil
import com.teltavel.rsmc.screen.ScreenSpellBook
import com.teltavel.rsmc.screen.ScreenTrading
import net.minecraft.client.gui.ScreenManager
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.ContainerType
import net.minecraft.network.PacketBuffer
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.ResourceLocation
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.network.IContainerFactory
import java.util.UUID

object ContainerRegistry {

    /**
     * Filled while the object initialises its properties below and emptied by registerTypes, so a
     * second registry event would register nothing.
     */
    private val containerTypes = mutableListOf<ContainerType<*>>()

    /**
     * A constructor reference picks its overload by its third parameter. A PacketBuffer goes to
     * the plain factory, and a TileEntity subtype goes to the overload that looks up the tile
     * entity.
     */
    val smelter = register("smelter", ::ContainerSmelter)
    val anvil = register("anvil", ::ContainerSmithingAnvil)
    val crucible = register("crucible", ::ContainerCrucible)
    val charming_table = register("charming_table", ::ContainerCharmingTable)
    val crafting = register("artisan_table", ::ContainerArtisanTable)
    val carpenter_table = register("carpenter_table", ::ContainerCarpenterTable)
    val bank = register("bank", ::ContainerBank)
    /**
     * The shop id is read as a single Int from the open data, so the opening side must write an
     * Int there.
     */
    val shop = register("shop") { w: Int, i: PlayerInventory, d: PacketBuffer -> ContainerShop(w, i, d.readInt()) }
    /**
     * Reads nothing from the open data and takes the equipment from the rsmc data of the
     * inventory's player.
     */
    val equipment = register("equipment") { w: Int, i: PlayerInventory, _: PacketBuffer -> ContainerEquipment(w, i, i.field_70458_d.rsmc.equipment) }
    val spell_book = register("spell_book") { w: Int, i: PlayerInventory, _: PacketBuffer -> ContainerSpellBook(w, i) }
    val compost_bin = register("compost_bin", ::ContainerCompostBin)
    val pouch = register("pouch", ::ContainerItemInventory)
    val trading = register("trading") { windowId: Int, inv: PlayerInventory, data: PacketBuffer ->
        val viewer = inv.field_70458_d
        val world = viewer.field_70170_p
        // The open data carries the other trader's UUID as a string. A malformed string makes
        // UUID.fromString throw, and a player absent from this world makes the !! throw.
        val other = world.func_217371_b(UUID.fromString(data.readStringSafe()))!!
        val yourOffer = InventoryTrading(viewer)
        val theirOffer = InventoryTrading(other)
        ContainerTrading(windowId, inv, yourOffer, theirOffer)
    }

    /**
     * Adapts a plain lambda to IContainerFactory. The lambda is marked crossinline because it is
     * called from inside the factory object, not directly in this body.
     */
    private inline fun <reified T: Container> register(
        name: String, 
        crossinline factory: (windowId: Int, inv: PlayerInventory, data: PacketBuffer) -> T
    ) = register(name, IContainerFactory { w, pi, pb -> factory(w, pi, pb) })
    
    /**
     * JvmName keeps this overload apart from the one above, since both take a three-argument
     * function and would otherwise get the same JVM signature.
     */
    @JvmName("registerTileEntity")
    private inline fun <reified T: Container, reified E: TileEntity> register(
        name: String, 
        noinline factory: (windowId: Int, inv: PlayerInventory, entity: E) -> T
    ) = register(name, BasicFactory(factory))

    private inline fun <reified T: Container> register(
        name: String, 
        factory: IContainerFactory<T>
    ): ContainerType<T> = register(name, ContainerType(factory))

    /**
     * For example, smelter gets the registry name rsmc:smelter and then waits in the queue for
     * registerTypes.
     */
    private inline fun <reified T: Container> register(name: String, type: ContainerType<T>): ContainerType<T> {
        type.registryName = ResourceLocation("rsmc", name)
        containerTypes.add(type)
        return type
    }

    /**
     * Hands every queued type to the event's registry, then clears the list so it no longer holds
     * them.
     */
    @SubscribeEvent
    fun registerTypes(event: RegistryEvent.Register<ContainerType<*>>) {
        for (t in containerTypes)
            event.registry.register(t)
        containerTypes.clear()
    }

    /**
     * Client only. Each screen constructor is bound to the type it displays, so a type without a
     * line here has no screen to open.
     */
    @OnlyIn(Dist.CLIENT)
    fun registerScreenFactories() {
        ScreenManager.func_216911_a(smelter, ::ScreenSmelter)
        ScreenManager.func_216911_a(crucible, ::ScreenCrucible)
        ScreenManager.func_216911_a(anvil, ::ScreenSmithingAnvil)
        ScreenManager.func_216911_a(charming_table, ::ScreenCharmingTable)
        ScreenManager.func_216911_a(carpenter_table, ::ScreenCarpenterTable)
        ScreenManager.func_216911_a(crafting, ::ScreenCraftingArtisanTable)
        ScreenManager.func_216911_a(bank, ::ScreenBank)
        ScreenManager.func_216911_a(shop, ::ScreenShop)
        ScreenManager.func_216911_a(equipment, ::ScreenEquipment)
        ScreenManager.func_216911_a(spell_book, ::ScreenSpellBook)
        ScreenManager.func_216911_a(compost_bin, ::ScreenCompostBin)
        ScreenManager.func_216911_a(pouch, ::ScreenItemInventory)
        ScreenManager.func_216911_a(trading, ::ScreenTrading)
    }

    // Builds the container from the tile entity at the block position sent with the open request.
    private class BasicFactory<T : Container, E : TileEntity>(
        private val construct: (windowId: Int, inv: PlayerInventory, entity: E) -> T
    ) : IContainerFactory<T> {
        override fun create(windowId: Int, inv: PlayerInventory, data: PacketBuffer): T {
            // Throws when no tile entity stands at the position sent with the request.
            val entity = inv.field_70458_d.field_70170_p.func_175625_s(data.func_179259_c()) ?: error("entity is null")
            return construct(windowId, inv, entity as E)
        }
    }
}
