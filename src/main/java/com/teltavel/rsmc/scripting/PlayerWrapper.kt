/*
 * Adapts a PlayerEntity to the LivingWrapper scripting interface. Direct slot reads and writes go
 * to the player's inventory. Presence checks, counting, giving and consuming are delegated to a
 * PlayerInventoryManager built fresh on each call. The class also exposes the spawn point as x, y,
 * z and a fixed tag list.
 */
package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity

class PlayerWrapper(val player: PlayerEntity) : LivingWrapper(player) {

    /**
     * The tags getter returns this same array instance on every read rather than a copy.
     */
    private val playerTags = arrayOf("entity", "living", "player")

    override fun getItemInSlot(slot: Int): ItemWrapper {
        val stack = player.inventory.getStackInSlot(slot)
        return ItemWrapper(stack)
    }

    override fun setItemInSlot(slot: Int, stack: ItemWrapper) {
        player.inventory.setInventorySlotContents(slot, stack.stack)
    }

    override fun hasItem(wrapper: ItemWrapper): Boolean {
        return PlayerInventoryManager(player).hasItem(wrapper.stack)
    }

    override fun getItemCount(wrapper: ItemWrapper): Int {
        return PlayerInventoryManager(player).getCount(wrapper.stack)
    }

    override fun giveItem(wrapper: ItemWrapper): Boolean {
        return PlayerInventoryManager(player).addItem(wrapper.stack)
    }

    override fun consumeItem(wrapper: ItemWrapper): Boolean {
        // True only when the manager's returned value is zero or below; consumeItemAmount passes
        // that value through unchanged.
        return PlayerInventoryManager(player).consumeItem(wrapper.stack) <= 0
    }

    override fun consumeItemAmount(wrapper: ItemWrapper, amt: Int): Int {
        return PlayerInventoryManager(player).consumeItem(wrapper.stack, amt)
    }

    override val spawn: IntArray get() {
        // When getBedLocation returns null, the world's spawn point is used instead.
        val spawn = player.getBedLocation(player.dimension) ?: player.world.spawnPoint
        return intArrayOf(spawn.x, spawn.y, spawn.z)
    }

    override val tags: Array<String> get() {
        return playerTags
    }

}
