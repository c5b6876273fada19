/*
 * Runs a shared crafting table that keeps separate crafting state for each player, keyed by their
 * profile UUID. Each tick, every entry whose player is in the world re-checks its recipe and
 * advances its progress. When progress reaches the recipe's craft time, the server adds the
 * outputs to the player's inventory and consumes the inputs. Both sides then reset progress. All
 * entries are saved as one NBT list, and the same tag is used to sync the table to clients.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerArtisanTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.UUID

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.common.util.Constants

class TileEntityArtisanTable : TileEntity(TileEntityLibrary.tile_entity_artisan_table), ITickableTileEntity, INamedContainerProvider {

	/**
	 * Entries are created on demand by getInstanceData and are never removed here, so a player's
	 * inventory and progress persist across sessions.
	 */
	private val instanceData = hashMapOf<UUID, TableData>()

	override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
		super.func_189515_b(compound)
		val list = ListNBT()
		for ((uuid, data) in instanceData) {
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
		// Loading adds to the existing map without clearing it, so any entry missing from the tag
		// keeps its current state.
		val list = compound.func_150295_c("instanceData", Constants.NBT.TAG_COMPOUND)
		for (element in list) {
			val nbt = element as CompoundNBT
			// UUID.fromString throws on a malformed string, which aborts loading the remaining
			// entries.
			val uuid = UUID.fromString(nbt.func_74779_i("uuid"))
			val data = TableData()
			data.read(nbt)
			instanceData[uuid] = data
		}
	}

	fun updateRecipe(player: PlayerEntity) {
		getInstanceData(player).updateRecipe(player)
	}

	override fun func_73660_a() {
		val world = this.field_145850_b ?: return
		for ((uuid, data) in instanceData) {
			// Only players currently in the world make progress
			val player = world.func_217371_b(uuid) ?: continue
			data.updateRecipe(player)
			val inv = data.inventory
			val recipe = data.currentRecipe ?: continue
			// Progress is incremented before the comparison: with a craft time of 40, progress
			// goes 1 to 40 and the recipe completes on the 40th tick after reset.
			data.progress = data.progress + 1
			if (data.progress < recipe.getCraftTime(inv, player)) continue

			val outputs = recipe.getCraftingResult(inv)

			// Results are only handed out on the server; both sides reset the progress
			if (!world.field_72995_K) {
				val manager = PlayerInventoryManager(player)
				for (output in outputs) {
					manager.addItem(output)
				}
				recipe.onRecipeCompleted(inv, player)
				data.consumeItems()
			}
			data.resetProgress()
		}
		func_70296_d()
	}

	fun getProgressFloat(player: PlayerEntity): Float =
			getInstanceData(player).getProgressPercent(player).toFloat()

	/**
	 * Returns a fresh TableData for an unseen player, so callers always get a usable entry.
	 */
	private fun getInstanceData(player: PlayerEntity): TableData =
			instanceData.getOrPut(player.func_146103_bH().id) { TableData() }

	fun getInventory(player: PlayerEntity) = getInstanceData(player).inventory

	override fun createMenu(windowID: Int, pInv: PlayerInventory, pEnt: PlayerEntity): Container? {
		return ContainerArtisanTable(windowID, pInv, this)
	}

	override fun func_145748_c_(): ITextComponent {
		return TranslationTextComponent(ItemLibrary.block_artisan_table.func_149739_a())
	}

	/**
	 * The sync tag carries every player's entry, and handleUpdateTag loads it through the same
	 * read path.
	 */
	override fun func_189517_E_(): CompoundNBT {
		return this.func_189515_b(CompoundNBT())
	}

	override fun handleUpdateTag(tag: CompoundNBT) {
		this.func_145839_a(tag)
	}

}
