/*
 * Routes Forge player-interaction events to the mod's gameplay. Right-clicking a block tries world
 * recipes on the server, and right-clicking a healing item uses one up and heals. Interacting with
 * an entity goes to pickpocketing when sneaking; otherwise it becomes a player-to-player trade
 * request or opens a villager shop. Trade requests sit in one in-memory set shared by all players:
 * a request by A on B is accepted when B interacts with A within 30 seconds. Shops and trades open
 * through NetworkHooks with providers that build the container from data written into the open
 * packet.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.container.ContainerShop
import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.container.inventory.InventoryTrading
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.PickpocketEvent
import com.teltavel.rsmc.item.healAmount
import com.teltavel.rsmc.recipe.world.WorldRecipes
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.thieving.Pickpocket
import com.teltavel.rsmc.skill.thieving.Pickpockets
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import net.minecraft.entity.Entity
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.entity.merchant.villager.VillagerProfession
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.util.Hand
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.network.NetworkHooks
import net.minecraftforge.registries.ForgeRegistryEntry

object PlayerInteractHandler {
    /**
     * A pending request from requester to receiver; expirationTime is an absolute
     * System.currentTimeMillis value after which the request no longer counts.
     */
    private data class PlayerTrade(val requester: UUID, val receiver: UUID, val expirationTime: Long)
    /**
     * Held only in memory and shared by every player, so pending requests do not survive a
     * restart; it is only read or changed on the server side through tryPlayerTrade.
     */
    private val playerTrades = hashSetOf<PlayerTrade>()

    @SubscribeEvent
    fun onPlayerInteract(event: PlayerInteractEvent.LeftClickBlock) {
    }

    @SubscribeEvent
    fun onPlayerInteract(event: PlayerInteractEvent.RightClickBlock) {
        // Only handle the main-hand interaction
        if (event.hand != Hand.MAIN_HAND) {
            return
        }
        val world = event.world
        val pos = event.pos
        val itemStack = event.itemStack
        val player = event.player

        // Recipes are applied only on the logical server side.
        if (!world.isRemote) {
            WorldRecipes.tryApply(world, pos, itemStack, player)
        }
    }

    @SubscribeEvent
    fun onPlayerInteract(event: PlayerInteractEvent.RightClickItem) {
        val player = event.player
        val hand = event.hand
        val item = player.getHeldItem(hand)

        // healAmount is null for items that don't heal, so other items pass through untouched.
        val healthRegain = item.healAmount
        if (healthRegain != null) {
            val hp = player.health
            val maxHp = player.maxHealth

            // At full health nothing is consumed, so a healing item is not used up for nothing.
            if (hp >= maxHp) {
                return
            }

            val inventory = PlayerInventoryManager(player)
            inventory.consumeItem(item, 1)

            player.heal(healthRegain)
        }
    }

    @SubscribeEvent
    fun onPlayerInteract(event: PlayerInteractEvent.EntityInteract) {
        // If an earlier listener canceled the interaction, none of the handling below runs.
        if (event.isCanceled) {
            return
        }

        // Only handle the off-hand interaction
        if (event.hand == Hand.MAIN_HAND) {
            // Canceling blocks vanilla handling of the main-hand click, so the interaction is
            // acted on only in the off-hand event.
            event.isCanceled = true
            return
        }

        val player = event.player

        // Sneaking always goes to pickpocketing, even against players. Otherwise a player target
        // is treated as a trade request, and only non-player targets reach the villager shop
        // check.
        if (player.isSneaking) {
            tryPickpocket(event)
        } else if (!tryPlayerTrade(event)) {
            tryTrade(event)
        }
    }

    /**
     * Looks up the entry by entity type, villager profession (NONE for non-villagers) and custom
     * name. If nothing matches with the name, it retries with a null name, so a custom-named
     * farmer villager falls back to the unnamed farmer entry.
     */
    private fun getPickpocket(target: Entity): Pickpocket? {
        val type = target.type
        val profession = ((target as? VillagerEntity)?.villagerData?.profession) ?: VillagerProfession.NONE
        val name = target.customName?.formattedText

        return Pickpockets.getItem(listOf(type, profession, name))
            ?: Pickpockets.getItem(listOf<ForgeRegistryEntry<*>?>(type, profession, null))
    }

    /**
     * Returns true whenever the target has a pickpocket entry, even when the attempt is blocked by
     * cooldown, a canceled event or unmet requirements; the interaction event is canceled in all
     * those cases.
     */
    private fun tryPickpocket(event: PlayerInteractEvent.EntityInteract): Boolean {
        val player = event.player
        val target = event.target
        val pickpocket = getPickpocket(target)

        if (pickpocket != null) {
            event.isCanceled = true

            // "lastPickpocket" holds the time the cooldown ends, not the time of the last attempt,
            // so it is compared with now directly.
            if (player.persistentData.getLong("lastPickpocket") > System.currentTimeMillis()) return true

            // The 4000 ms base goes through the thieving skill, and the result is posted in a
            // PickpocketEvent. Listeners can cancel the attempt or change the cooldown that is
            // stored below.
            val cooldown = player.rsmc.skills[Skills.THIEVING].getCooldown(4000L)
            val pickpocketCooldownEvent = PickpocketEvent(player, target, cooldown)

            if (MinecraftForge.EVENT_BUS.post(pickpocketCooldownEvent)) return true
            if (!pickpocket.requirements.checkAndNotify(event.world, player)) return true

            // Loot is handed out only on the server, but the cooldown stamp below is written on
            // both sides, so the client-side check above also sees it.
            if (!event.world.isRemote) {
                pickpocket.doPickpocket(player)
            }

            // Example: with a 4000 ms cooldown at time t, further attempts are blocked until t +
            // 4000.
            player.persistentData.putLong("lastPickpocket", System.currentTimeMillis() + pickpocketCooldownEvent.cooldown)
            return true
        }

        return false
    }


    /**
     * A two-step handshake: the first interaction records a request and notifies both players, and
     * the target interacting back within 30 s opens the trade for both. Returns true in every
     * case, so a player target never reaches the shop check; on the client it returns at once
     * without touching the request set.
     */
    fun tryPlayerTrade(player: PlayerEntity, target: PlayerEntity, world: World): Boolean {
        // Server side handling only
        if (world.isRemote) return true

        val timestamp = System.currentTimeMillis()
        // Check for outstanding player trade requests
        val outstandingTrade =
            this.playerTrades.firstOrNull { playerTrade -> (playerTrade.requester == target.uniqueID && playerTrade.receiver == player.uniqueID) }

        // If it exists, open the trade windows for both parties and end the process
        if (outstandingTrade != null && outstandingTrade.expirationTime >= timestamp) {
            // Each player gets an InventoryTrading for their own offer. The same two objects go to
            // both containers in swapped order, so each side sees its own offer first and both
            // windows share the same inventories.
            val yourOffer = InventoryTrading(player)
            val theirOffer = InventoryTrading(target)

            // The partner's UUID is written as a string into the open-GUI packet for the client
            // side.
            NetworkHooks.openGui(player as ServerPlayerEntity,  TradeContainerSupplier(yourOffer, theirOffer), {packetBuffer -> packetBuffer.writeString(target.uniqueID.toString())})
            NetworkHooks.openGui(target as ServerPlayerEntity,  TradeContainerSupplier(theirOffer, yourOffer), {packetBuffer -> packetBuffer.writeString(player.uniqueID.toString())})

            // Removing the request means a further interaction starts a new request instead of
            // reopening the trade.
            this.playerTrades.remove(outstandingTrade)
            return true
        }

        // Do not spam request messages when a trade has already been requested
        val requester = this.playerTrades.firstOrNull { playerTrade -> (playerTrade.requester == player.uniqueID && playerTrade.receiver == target.uniqueID) }
        // Example: a request stored at t = 1000 expires at 31000. A repeat click at 20000 is
        // ignored silently, while one at 40000 drops the stale entry and sends a fresh request.
        if (requester != null && requester.expirationTime >= timestamp) {
            return true
        } else if (requester != null) {
            this.playerTrades.remove(requester)
        }

        // We do not have an outstanding trade request -> prepare chat message and send request out
        player.sendMessage(
            TranslationTextComponent("info.player.trade.request", target.displayName)
        )
        target.sendMessage(
            TranslationTextComponent("info.player.trade.receive", player.displayName)
        )
        // We store the request in our trade message queue
        this.playerTrades.add(PlayerTrade(player.uniqueID, target.uniqueID, timestamp + (30 * 1000)))

        return true
    }

    private fun tryPlayerTrade(event: PlayerInteractEvent.EntityInteract): Boolean {
        val player = event.player
        val target = event.target

        // Check if the target entity was a player (this is used for trading)
        if (target is PlayerEntity) {
            return tryPlayerTrade(player, target, event.world)
        }

        return false
    }

    /**
     * Only villagers with a matching shop are handled. The event is canceled on both sides, so
     * vanilla villager interaction doesn't run, while the GUI is opened from the server.
     */
    private fun tryTrade(event: PlayerInteractEvent.EntityInteract): Boolean {
        val player = event.player
        val target = event.target

        // Check if the target entity was a villager
        if (target is VillagerEntity) {
            val villager = target
            val shop = EntityShops.findMatchingShop(villager)
            if (shop != null) {
                event.isCanceled = true

                if (villager.world.isRemote) {
                    return true
                }

                // The villager's entity id goes into the provider for the server container and is
                // also written to the open packet for the client side.
                NetworkHooks.openGui(player as ServerPlayerEntity, ShopContainerProvider(villager.entityId), { packetBuffer -> packetBuffer.writeInt(villager.entityId) })
                return true
            }
        }

        return false
    }

    /**
     * Holds only the entity id; ContainerShop is given that id rather than the villager itself.
     */
    private class ShopContainerProvider(private val entityId: Int) : INamedContainerProvider {
        override fun createMenu(windowId: Int, playerInventory: PlayerInventory, playerEntity: PlayerEntity): Container {
            return ContainerShop(windowId, playerInventory, entityId)
        }

        override fun getDisplayName(): ITextComponent {
            return TranslationTextComponent("gui.shop")
        }
    }

    /**
     * yourOffer is the viewing player's side and theirOffer the partner's; the caller swaps them
     * for each player.
     */
    private class TradeContainerSupplier(val yourOffer: InventoryTrading, val theirOffer: InventoryTrading) : INamedContainerProvider {
        override fun createMenu(windowId: Int, playerInventory: PlayerInventory, player: PlayerEntity): Container {
            return ContainerTrading(windowId, playerInventory, yourOffer, theirOffer)
        }

        override fun getDisplayName(): ITextComponent {
            return TranslationTextComponent("gui.trade.player")
        }

    }
}
