/*
 * Runs a potion crucible that keeps one CrucibleData per player UUID and saves them all under
 * "instanceData". Each tick, while a TileEntityFire sits directly below, every online player with
 * a non-empty slot 3 gains one tick of progress. Once progress reaches the tick count from a
 * posted CrucibleEvent.Ticks, a CrucibleEvent.Brew decides the output. That output, completion
 * handling and item use happen only when field_72995_K is false. Progress reset and recipe refresh
 * run either way. updateRecipe lets outside code refresh a player's recipe, and createMenu hands
 * the whole block entity to ContainerCrucible.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerCrucible
import com.teltavel.rsmc.event.skill.CrucibleEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.IInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.util.Constants

class TileEntityPotionCrucible: TileEntity(TileEntityLibrary.tile_entity_crucible), ITickableTileEntity,
    INamedContainerProvider {

	/**
	 * Filled lazily by getInstanceData and by loading; nothing shown removes entries.
	 */
	private val instanceData = HashMap<UUID, CrucibleData>()

	override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
		super.func_189515_b(compound)

		val list = ListNBT()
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
		// Each entry gets a new CrucibleData; entries with the same UUID are replaced, and others
		// already in the map remain.
		list.forEach {
			val nbt = it as CompoundNBT
			val uuid = UUID.fromString(nbt.func_74779_i("uuid"))
			val data = CrucibleData()
			data.read(nbt)
			instanceData[uuid] = data
		}
	}

	fun updateRecipe(player: PlayerEntity) {
		// Records are keyed by this id, which the tick loop later passes to the world to find the
		// player again.
		val uuid = player.func_146103_bH().id
		getInstanceData(uuid).updateRecipe(player)
	}

	override fun func_73660_a() {
		val world = this.field_145850_b ?: return
		// Only brews while a fire sits directly below
		val tileEntity = world.func_175625_s(this.field_174879_c.func_177977_b())
		if (tileEntity !is TileEntityFire) return

		instanceData.forEach {
			val (uuid, data) = it
			val player = world.func_217371_b(uuid) ?: return@forEach
			val inv = data.inventory
			val potion = inv.func_70301_a(3)

			// An empty slot 3 means no brew; progress is left unchanged, not reset.
			if (potion.func_190926_b()) return@forEach

			data.progress++

			val tickEvent = CrucibleEvent.Ticks(player, 100)
			MinecraftForge.EVENT_BUS.post(tickEvent)

			if (data.progress < tickEvent.requiredTicks) return@forEach

			// Listeners may change the output, so brewEvent.output is given rather than the slot's
			// stack.
			val brewEvent = CrucibleEvent.Brew(player, potion)
			MinecraftForge.EVENT_BUS.post(brewEvent)

			if (!world.field_72995_K) {
				PlayerInventoryManager(player).addItem(brewEvent.output)
				data.onComplete(player)
				data.consumeItems()
			}

			// Runs whether or not the items were given, so a player restarts from 0 with a recipe
			// rebuilt from the slots.
			data.resetProgress()
			data.updateRecipe(player)
		}

		// Reached only when a fire is below, and then every tick, even if no record advanced.
		this.func_70296_d()
	}

	fun getProgressFloat(uuid: UUID): Float {
		// Divides by a fixed 100, the Ticks event's starting value; example: 50 gives 0.5.
		return (getProgress(uuid) / 100.0).toFloat()
	}

	private fun getInstanceData(uuid: UUID): CrucibleData {
		return instanceData.getOrPut(uuid) { CrucibleData() }
	}

	fun getInventory(uuid: UUID): IInventory {
		return getInstanceData(uuid).inventory
	}


	private fun getProgress(uuid: UUID): Int {
		return getInstanceData(uuid).progress
	}

	public override fun createMenu(windowID: Int, pInv: PlayerInventory, pEnt: PlayerEntity): Container? {
		// The container receives the whole block entity, not one player's inventory.
		return ContainerCrucible(windowID, pInv, this)
	}

	override fun func_145748_c_(): ITextComponent {
		// The display name uses the crucible block's translation key.
		return TranslationTextComponent(ItemLibrary.block_potion_crucible.func_149739_a())
	}

	override fun func_189517_E_(): CompoundNBT {
		// The update tag is the full save output, so every player's record is sent.
		return this.func_189515_b(CompoundNBT())
	}

	override fun handleUpdateTag(tag: CompoundNBT) {
		// Applies the received tag through the normal load path, which keeps entries that the tag
		// lacks.
		this.func_145839_a(tag)
	}
}
