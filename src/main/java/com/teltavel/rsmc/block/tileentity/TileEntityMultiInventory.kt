/*
 * Keeps a separate D record for each player UUID in one block entity and saves them as a list
 * under "instanceData". Each tick, while a TileEntityFire sits directly below, it advances a
 * 200-tick brew for each online player whose first three slots make a potion. The save and load
 * methods mirror each other: each entry is a compound holding "uuid" plus whatever D writes.
 * getData supplies fresh records on load and for unknown UUIDs. The update-tag pair reuses save
 * and load, so every player's record travels together.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraft.tileentity.TileEntity
import net.minecraft.tileentity.TileEntityType
import net.minecraftforge.common.util.Constants

abstract class TileEntityMultiInventory<T: TileEntity, D>(type: TileEntityType<T>): TileEntity(type),
    INamedContainerProvider where D : InstancePlayerData {
	/**
	 * Entries are added lazily by getInstanceData and by loading; nothing shown removes them.
	 */
	private val instanceData = HashMap<UUID, D>()

	/**
	 * Each call's result is stored as one player's record, so returning a shared instance would
	 * make players share inventory and progress.
	 */
	abstract fun getData(): D

	override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
		super.func_189515_b(compound)

		val list = ListNBT()
		// Each entry becomes a compound with the UUID as a string plus D's own fields, which the
		// load method reads back in the same shape.
		instanceData.forEach {
			val (uuid, data) = it
			val nbt = CompoundNBT()
			nbt.func_74778_a("uuid", uuid.toString())
			data.write(nbt)
			list.add(nbt)
		}
		compound.func_218657_a("instanceData", list)
		return compound
	}

	override fun func_145839_a(compound: CompoundNBT) {
		super.func_145839_a(compound)
		val list = compound.func_150295_c("instanceData", Constants.NBT.TAG_COMPOUND)
		// Loaded entries replace same-UUID entries, but entries missing from the tag stay in the
		// map.
		list.forEach {
			val nbt = it as CompoundNBT
			// A malformed UUID string makes UUID.fromString throw and stops the load.
			val uuid = UUID.fromString(nbt.func_74779_i("uuid"))
			val data = getData()
			data.read(nbt)
			instanceData[uuid] = data
		}
	}

	// True if any slot from start onwards is empty or can stack with the given item
	private fun canMerge(inventory: IInventory, start: Int, stack: ItemStack): Boolean {
		val size = inventory.func_70302_i_()
		for (i in start until size) {
			val inSlot = inventory.func_70301_a(i)
			if (inSlot.func_190926_b()) {
				return true
			} else if (inSlot.func_77969_a(stack) && ItemStack.func_77970_a(inSlot, stack)) {
				return true
			}
		}
		return false
	}

	fun tick() {
		val world = this.field_145850_b ?: return
		// Only works while a fire sits directly below
		val tileEntity = world.func_175625_s(this.field_174879_c.func_177977_b())
		if (tileEntity !is TileEntityFire) return

		// Progress is per player; players not found in the world are skipped and keep their count.
		instanceData.forEach {
			val (uuid, data) = it
			val player = world.func_217371_b(uuid) ?: return@forEach
			val inv = data.inventory
			
			val ingredientItem = inv.func_70301_a(0)
			val herbItem = inv.func_70301_a(1)
			val liquidItem = inv.func_70301_a(2)

			// Slots are read as ingredient 0, herb 1, liquid 2, and passed to makePotion in
			// reverse order.
			val potion = ItemLibrary.item_potion_3.makePotion(liquidItem, herbItem, ingredientItem)
			if (potion.func_190926_b()) {
				data.progress = 0
				this.func_70296_d()
				return@forEach
			} else if (!canMerge(inv, 3, potion)) {
				data.progress = 0
				this.func_70296_d()
				return@forEach
			}

			data.progress++

			if (data.progress == 200) {
				// clear out items
				PlayerInventoryManager(player).addItem(potion)
				ingredientItem.func_190920_e(ingredientItem.func_190916_E() - 1)
				herbItem.func_190920_e(herbItem.func_190916_E() - 1)
				liquidItem.func_190920_e(liquidItem.func_190916_E() - 1)
				data.progress = 0
			}

			this.func_70296_d()
		}
	}

	fun getProgressFloat(uuid: UUID): Float {
		// Example: a progress of 50 gives 50 / 200 = 0.25.
		return (getProgress(uuid) / 200.0).toFloat()
	}

	private fun getInstanceData(uuid: UUID): D {
		// Looking up an unknown UUID creates and stores a record, so even read-only getters add
		// entries that are later saved.
		return instanceData.getOrPut(uuid) { getData() }
	}

	fun getInventory(uuid: UUID): IInventory {
		return getInstanceData(uuid).inventory
	}


	fun getProgress(uuid: UUID): Int {
		return getInstanceData(uuid).progress
	}

	override fun func_189517_E_(): CompoundNBT {
		return this.func_189515_b(CompoundNBT())
	}

	override fun handleUpdateTag(tag: CompoundNBT) {
		this.func_145839_a(tag)
	}

}
