/*
 * Keeps a separate compost-bin state for each player inside one block entity, keyed by UUID, and
 * saves the whole map as an NBT list. getInstanceData creates entries on demand, so any lookup
 * adds an entry that is later saved. Each tick advances every entry whose player is in the world
 * and whose input slot holds items. At 600 the server pays out and consumes the input, then
 * progress resets and the recipe is recomputed from the block's compostBlock.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.block.BlockCompostBin
import com.teltavel.rsmc.container.ContainerCompostBin
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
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
import java.util.UUID

class TileEntityCompostBin : TileEntity(TileEntityLibrary.tile_entity_compost_bin), ITickableTileEntity,
    INamedContainerProvider {
    /**
     * Player UUID -> that player's compost bin data
     */
    private val instanceData: MutableMap<UUID, CompostBinData> = HashMap()

    override fun write(compound: CompoundNBT): CompoundNBT {
        super.write(compound)
        val list = ListNBT()
        // Each entry becomes its own compound holding the UUID as text beside whatever
        // CompostBinData writes.
        instanceData.forEach { (uuid, data) ->
            val nbt = CompoundNBT()
            nbt.putString("uuid", uuid.toString())
            data.write(nbt)
            list.add(nbt)
        }
        compound.put("instanceData", list)
        return compound
    }

    override fun read(compound: CompoundNBT) {
        super.read(compound)
        val list = compound.getList("instanceData", Constants.NBT.TAG_COMPOUND)
        // Entries are merged into the map without clearing it, so a player absent from the tag
        // keeps data already held here.
        list.forEach {
            val nbt = it as CompoundNBT
            val uuid = UUID.fromString(nbt.getString("uuid"))
            val data = CompostBinData()
            data.read(nbt)
            instanceData[uuid] = data
        }
    }

    /**
     * Does nothing unless the block is a BlockCompostBin with a non-null compostBlock.
     */
    fun updateRecipe(player: PlayerEntity) {
        val state = this.blockState
        val block = state.block
        if (block is BlockCompostBin) {
            val compostBlock = block.compostBlock
            if (compostBlock != null) {
                getInstanceData(player.gameProfile.id).updateRecipe(compostBlock)
            }
        }
    }

    override fun tick() {
        val world = world ?: return
        instanceData.forEach { (uuid, data) ->
            val player = world.getPlayerByUuid(uuid) ?: return@forEach
            val inv = data.inventory
            val stack = inv.getStackInSlot(0)
            if (stack.isEmpty) {
                return@forEach
            }
            data.progress++
            if (data.progress == 600) {
                if (!world.isRemote) {
                    // The copy is handed to the player, so slot 1's own stack is left for
                    // consumeItems, which runs after the reward.
                    val output = inv.getStackInSlot(1).copy()

                    PlayerInventoryManager(player).addItem(output)
                    player.rsmc.skills.getSkill(Skills.FARMING).addXP(10.0, player)

                    data.consumeItems()
                }
                // Runs on both sides, so client progress resets together with the server's.
                data.resetProgress()
                val state = this.blockState
                val block = state.block
                if (block is BlockCompostBin) {
                    val compostBlock = block.compostBlock
                    if (compostBlock != null) {
                        data.updateRecipe(compostBlock)
                    }
                }
            }
        }
        markDirty()
    }

    /**
     * Fraction of the 600-tick cycle, e.g. progress 300 gives 0.5; an unknown UUID gets a fresh
     * entry first.
     */
    fun getProgressFloat(uuid: UUID) = (getProgress(uuid) / 600.0).toFloat()

    private fun getInstanceData(uuid: UUID) = instanceData.getOrPut(uuid) { CompostBinData() }

    fun getInventory(uuid: UUID) = getInstanceData(uuid).inventory

    private fun getProgress(uuid: UUID) = getInstanceData(uuid).progress

    override fun createMenu(windowID: Int, pInv: PlayerInventory, pEnt: PlayerEntity): Container? {
        return ContainerCompostBin(windowID, pInv, this)
    }

    override fun getDisplayName(): ITextComponent {
        return TranslationTextComponent(blockState.block.translationKey)
    }

    /**
     * Sends every player's data to clients, which load it through handleUpdateTag.
     */
    override fun getUpdateTag(): CompoundNBT {
        return write(CompoundNBT())
    }

    override fun handleUpdateTag(tag: CompoundNBT) {
        read(tag)
    }
}
