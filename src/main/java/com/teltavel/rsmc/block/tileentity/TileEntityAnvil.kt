/*
 * Block entity for the smithing anvil that keeps a separate AnvilData for each player, keyed by
 * the game profile UUID and created on first access. Players hit the anvil through updateProgress,
 * which adds hits and posts SmithEvent.Hits and SmithEvent.Item, so listeners can change the
 * needed hits or cancel the result. On the server it then hands out the outputs and consumes the
 * inputs. The whole map is saved as a list of compounds, and the same write and read calls sync it
 * to clients through the update tag.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.container.ContainerSmithingAnvil
import com.teltavel.rsmc.event.skill.SmithEvent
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
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.util.Constants

class TileEntityAnvil : TileEntity(TileEntityLibrary.tile_entity_anvil), INamedContainerProvider {
    private val instanceData = hashMapOf<UUID, AnvilData>()

    override fun write(compound: CompoundNBT): CompoundNBT {
        super.write(compound)
        val list = ListNBT()
        // Each entry is one compound holding the UUID string next to that player's inventory and
        // progress.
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

        // Entries are added or replaced, but existing ones are never cleared. Each loaded session
        // starts without a recipe until updateRecipe runs.
        list.forEach {
            val nbt = it as CompoundNBT
            val uuid = UUID.fromString(nbt.getString("uuid"))
            val data = AnvilData()
            data.read(nbt)
            instanceData[uuid] = data
        }
    }

    fun updateRecipe(player: PlayerEntity) {
        getInstanceData(player.gameProfile.id).updateRecipe(player)
    }

    fun updateProgress(player: PlayerEntity, amount: Int): Boolean {
        val world = world ?: return false
        with (getInstanceData(player.gameProfile.id)){
            val recipe = currentRecipe ?: return false
            progress += amount

            // Listeners may change requiredHits. For example, a recipe needing 10 hits with
            // progress 8 and amount 3 completes at 11 unless a listener raised the count.
            // getProgressPercent still divides by the recipe's own number.
            val hitEvent = SmithEvent.Hits(player, recipe.getRequiredHits(inventory))
            MinecraftForge.EVENT_BUS.post(hitEvent)

            if(progress >= hitEvent.requiredHits) {

                val itemEvent = SmithEvent.Item(player, recipe.getCraftingResult(inventory))
                // A cancelled item event returns false, keeps the added hits and does not call
                // markDirty.
                if(MinecraftForge.EVENT_BUS.post(itemEvent))
                    return false

                // Items are given and inputs consumed only on the logical server, while the
                // progress reset and the new recipe match happen on both sides.
                if(!world.isRemote){
                    val playerInv = PlayerInventoryManager(player, true)
                    itemEvent.output.forEach {
                        playerInv.addItem(it)
                    }

                    recipe.onRecipeCompleted(inventory, player)

                    consumeItems()
                }

                resetProgress()
                updateRecipe(player)
            }
            markDirty()
            return true
        }
    }

    fun getProgressFloat(uuid: UUID): Float{
        return getInstanceData(uuid).getProgressPercent().toFloat()
    }

    private fun getInstanceData(uuid: UUID): AnvilData{
        var data = instanceData[uuid]
        if(data != null)
            return data

        data = AnvilData()
        instanceData[uuid] = data
        return data
    }

    fun getInventory(uuid: UUID): IInventory {
        return getInstanceData(uuid).inventory
    }

    fun getProgress(uuid: UUID): Int{
        return getInstanceData(uuid).progress
    }

    override fun createMenu(windowID: Int, pInv: PlayerInventory, pEnt: PlayerEntity): Container? {
        return ContainerSmithingAnvil(windowID, pInv, this)
    }

    override fun getDisplayName(): ITextComponent {
        return TranslationTextComponent(ItemLibrary.block_smithing_anvil.translationKey)
    }

    override fun getUpdateTag(): CompoundNBT {
        return write(CompoundNBT())
    }

    override fun handleUpdateTag(tag: CompoundNBT) {
        read(tag)
    }

}
