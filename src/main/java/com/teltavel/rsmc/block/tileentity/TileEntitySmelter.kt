/*
 * Runs a separate smelter for each player, keyed by UUID, with its own inventory, recipe and
 * progress. Each tick advances every entry whose player is in the world and has a recipe; on
 * completion it posts events, rolls success, gives output and consumes inputs. The map is stored
 * as NBT, which also serves as the update tag.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerSmelter
import com.teltavel.rsmc.event.skill.SmeltEvent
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
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.util.Constants

class TileEntitySmelter() : TileEntity(TileEntityLibrary.tile_entity_smelter), ITickableTileEntity, INamedContainerProvider {

    /**
     * Entries are created lazily by getInstanceData and are never removed.
     */
    private val instanceData = HashMap<UUID, SmelterData>()

    /**
     * Each entry becomes one compound holding its data plus a "uuid" string, collected into the
     * "instanceData" list.
     */
    override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
        super.func_189515_b(compound)
        val nbt = ListNBT()
        instanceData.forEach { (uuid: UUID, data: SmelterData) ->
            val instanceNBT = CompoundNBT()
            instanceNBT.func_74778_a("uuid", uuid.toString())
            data.write(instanceNBT)
            nbt.add(instanceNBT)
        }
        compound.func_218657_a("instanceData", nbt)
        return compound
    }

    /**
     * Entries are merged into the map, so ones missing from the tag are kept; a malformed "uuid"
     * string makes UUID.fromString throw.
     */
    override fun func_145839_a(compound: CompoundNBT) {
        super.func_145839_a(compound)
        val instanceDataList = compound.func_150295_c("instanceData", Constants.NBT.TAG_COMPOUND)
        instanceDataList.forEach {
            val instanceNBT = it as CompoundNBT
            val uuid = UUID.fromString(instanceNBT.func_74779_i("uuid"))
            val smelterData: SmelterData = SmelterData()
            smelterData.read(instanceNBT)
            instanceData[uuid] = smelterData
        }
    }

    fun updateRecipe(player: PlayerEntity) {
        getInstanceData(player).updateRecipe(player)
    }

    /**
     * Entries whose player is not found or has no recipe keep their progress unchanged.
     */
    override fun func_73660_a() {
        val world = field_145850_b ?: return
        instanceData.forEach { (uuid, data) ->
            val player = world.func_217371_b(uuid) ?: return@forEach
            data.updateRecipe(player)
            val inv = data.inventory
            val recipe = data.currentRecipe ?: return@forEach
            // Listeners may change requiredTicks; with 100 ticks, the 100th increment stops the
            // early return and completes the recipe.
            val tickEvent = SmeltEvent.Ticks(player, recipe.getCookTime(inv, player))
            MinecraftForge.EVENT_BUS.post(tickEvent)
            data.progress++
            if (data.progress < tickEvent.requiredTicks) return@forEach
            val itemEvent = SmeltEvent.Item(player, recipe.getCraftingResult(inv), recipe.getSuccessRate(inv, player))
            // A cancelled Item event skips the reset, so progress stays at or above the limit and
            // completion is retried next tick.
            if (MinecraftForge.EVENT_BUS.post(itemEvent)) return@forEach
            if (!world.field_72995_K) {
                // Inputs are consumed even when the success roll fails; only output and
                // onRecipeCompleted depend on it.
                if (world.field_73012_v.nextDouble() < itemEvent.success) {
                    val playerInv = PlayerInventoryManager(player)
                    itemEvent.output.forEach(playerInv::addItem)
                    recipe.onRecipeCompleted(inv, player)
                }
                data.consumeItems()
            }
            // The reset runs whether or not field_72995_K is set.
            data.resetProgress()
            data.updateRecipe(player)
        }
        func_70296_d()
    }


    fun getProgressFloat(player: PlayerEntity): Float = getInstanceData(player).getProgressPercent(player).toFloat()

    /**
     * Any caller, including the progress and inventory getters, creates an empty entry for a new
     * player.
     */
    private fun getInstanceData(player: PlayerEntity): SmelterData {
        return instanceData.getOrPut(player.func_146103_bH().id) {
            return@getOrPut SmelterData()
        }
    }

    fun getInventory(player: PlayerEntity) = getInstanceData(player).inventory

    override fun createMenu(windowID: Int, pInv: PlayerInventory, pEnt: PlayerEntity): Container? {
        return ContainerSmelter(windowID, pInv, this)
    }

    override fun func_145748_c_(): ITextComponent {
        return TranslationTextComponent(ItemLibrary.block_smelter.func_149739_a())
    }

    /**
     * The update tag is the full stored data, and handleUpdateTag reads it back through the same
     * path.
     */
    override fun func_189517_E_(): CompoundNBT {
        return func_189515_b(CompoundNBT())
    }

    override fun handleUpdateTag(tag: CompoundNBT) {
        func_145839_a(tag)
    }

}
