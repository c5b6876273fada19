/*
 * Runs a per-player charming job at one table, keyed by profile UUID, with each player's data
 * created on first lookup. Each tick, any entry whose inventory holds a stack in slot 3 counts up
 * to 200. At that point a copy of the stack goes to the player and the recipe is recomputed from
 * the selected charm. All entries are saved as one NBT list, which is also used as the update tag.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerCharmingTable
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.magic.charm.CharmBase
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

class TileEntityCharmingTable : TileEntity(TileEntityLibrary.tile_entity_charming_table), ITickableTileEntity, INamedContainerProvider {

    private val instanceData = hashMapOf<UUID, CharmingTableData>()

    override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
        super.func_189515_b(compound)
        val list = ListNBT()
        // Each entry is a compound holding the UUID as a string plus the fields
        // CharmingTableData.write adds.
        instanceData.forEach {
            val uuid = it.key
            val data = it.value
            val nbt = CompoundNBT()
            nbt.func_74778_a(KEY_UUID, uuid.toString())
            data.write(nbt)
            list.add(nbt)
        }
        compound.func_218657_a(KEY_INSTANCE_DATA, list)
        return compound
    }

    override fun func_145839_a(compound: CompoundNBT) {
        super.func_145839_a(compound)
        val list = compound.func_150295_c(KEY_INSTANCE_DATA, Constants.NBT.TAG_COMPOUND)
        list.forEach {
            val nbt = it as CompoundNBT
            // UUID.fromString throws IllegalArgumentException for a malformed stored string.
            val uuid = UUID.fromString(nbt.func_74779_i(KEY_UUID))
            val data = CharmingTableData().also { d -> d.read(nbt) }
            instanceData[uuid] = data
        }
    }

    /**
     * The charm may be null and is passed unchanged to the player's entry.
     */
    fun updateRecipe(player: PlayerEntity, charm: CharmBase?) {
        val uuid = player.func_146103_bH().id
        getInstanceData(uuid).updateRecipe(player, charm)
    }

    override fun func_73660_a() {
        val world = this.field_145850_b ?: return

        instanceData.forEach {
            val uuid = it.key
            val data = it.value
            val player = world.func_217371_b(uuid) ?: return@forEach

            val inv = data.inventory
            // Slot 3 holds the result. When it is empty the entry is skipped and its progress
            // stays where it was.
            val stack = inv.func_70301_a(3)
            if (stack.func_190926_b()) {
                return@forEach
            }

            data.progress++
            if (data.progress == 200) {
                // The copied stack is given and onRecipeComplete is run only when field_72995_K is
                // false.
                if (!world.field_72995_K) {
                    PlayerInventoryManager(player).addItem(stack.func_77946_l())
                    data.onRecipeComplete(player)
                }

                // On both sides, the recipe is refreshed with the still-selected charm before
                // progress is reset.
                data.updateRecipe(player, data.selectedCharm)
                data.resetProgress()
            }

            // Called inside the loop, once for each entry that advanced this tick.
            this.func_70296_d()
        }
    }

    fun getProgressFloat(uuid: UUID) = (getProgress(uuid) / 200.0).toFloat()
    fun getSelectedCharm(uuid: UUID) = getInstanceData(uuid).selectedCharm

    /**
     * An unknown UUID gets a new CharmingTableData, which is stored in the map.
     */
    private fun getInstanceData(uuid: UUID) = instanceData.getOrPut(uuid) { CharmingTableData() }
    fun getInventory(uuid: UUID) = getInstanceData(uuid).inventory

    private fun getProgress(uuid: UUID) = getInstanceData(uuid).progress

    override fun createMenu(windowID: Int, pInv: PlayerInventory, pEnt: PlayerEntity): Container? =
        ContainerCharmingTable(windowID, pInv, this)

    override fun func_145748_c_(): ITextComponent =
        TranslationTextComponent(ItemLibrary.block_charming_table.func_149739_a())

    /**
     * The update tag and handleUpdateTag reuse the full save and load of every entry.
     */
    override fun func_189517_E_(): CompoundNBT = func_189515_b(CompoundNBT())
    override fun handleUpdateTag(tag: CompoundNBT) = func_145839_a(tag)
}

private val KEY_INSTANCE_DATA = "instanceData"
private val KEY_UUID = "uuid"

private val KEY_PROGRESS = "progress"
private val KEY_CHARM = "charm"
