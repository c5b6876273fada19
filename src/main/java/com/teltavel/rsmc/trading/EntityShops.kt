/*
 * Resolves a living entity to its shop inventory and caches one InventoryShop per entity id for
 * each side. findMatchingShop builds the lookup key, restores any contents saved in the entity's
 * persistent data under "shopInventory", and caches the result. saveInventories writes every
 * cached inventory for a world's side back to that entity, so it saves only shops that were looked
 * up earlier on that side.
 */
package com.teltavel.rsmc.trading

import com.teltavel.rsmc.container.inventory.InventoryShop
import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.plugins.PluginDataManager
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.merchant.villager.VillagerEntity
import net.minecraft.entity.merchant.villager.VillagerProfession
import net.minecraft.nbt.CompoundNBT
import net.minecraft.world.World

object EntityShops : PluginDataManager<List<Any?>, Shop>() {

	// Open shop inventories per side (client/server), keyed by entity id
	private val inventories = hashMapOf<Boolean, HashMap<Int, InventoryShop>>()

	fun saveInventories(world: World) {
		val map = inventories[world.isRemote] ?: return

		for(entry in map.entries) {
			val id = entry.key
			val inv = entry.value
			// Entities no longer present in this world are skipped, and their cached inventory is
			// not written.
			val entity = world.getEntityByID(id) ?: continue
			val tag = CompoundNBT()
			inv.write(tag)
			entity.persistentData.put(
				"shopInventory", tag
			)
		}
	}

	private fun getShopKey(entity: LivingEntity): List<Any?>? {
		val type = entity.type
		// Non-villagers get VillagerProfession.NONE, so the key always has three entries.
		val prof = (entity as? VillagerEntity)?.villagerData?.profession ?: VillagerProfession.NONE
		val name = entity.customName?.formattedText

		val key = listOf(type, prof, name)
		if (getItem(key) != null)
			return key

		// Fall back to a shop registered without a custom name
		val key2 = listOf(type, prof, null)

		return if (getItem(key2)!= null)
			key2
		else {
			null
		}
	}

	fun findMatchingShop(entity: LivingEntity): InventoryShop? {
		val id = entity.entityId

		val invs = inventories.getOrPut(entity.world.isRemote) { hashMapOf() }

		val inv = invs[id]

		if(inv != null) {
			return inv
		}

		// A null key caches nothing, so this lookup runs again on every call for that entity.
		val key = getShopKey(entity)
		if(key != null) {
			val shop = InventoryShop(key)
			if(entity.persistentData.contains("shopInventory")) {
				val tag = entity.persistentData.getCompound("shopInventory")
				shop.read(tag)
			}

			invs[id] = shop
			return shop
		}

		return null
	}
}
