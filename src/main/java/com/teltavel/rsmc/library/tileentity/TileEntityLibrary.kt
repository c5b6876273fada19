/*
 * Creates one tile-entity type for each machine, table, ore, fire, farming and trap block, using
 * the tileEntityType helper, which links a constructor reference to the blocks that may host it
 * and names the result through pre. The fields are built when the object first initializes,
 * reading blocks from ItemLibrary and ItemFactories, so those blocks must exist by then.
 * onRegisterTileEntities passes Forge's tile-entity registry event to the inherited onRegister.
 */
package com.teltavel.rsmc.library.tileentity

import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.block.tileentity.TileEntityArtisanTable
import com.teltavel.rsmc.block.tileentity.TileEntityBirdSnare
import com.teltavel.rsmc.block.tileentity.TileEntityCarpenterTable
import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.block.tileentity.TileEntityCompostBin
import com.teltavel.rsmc.block.tileentity.TileEntityDeadfall
import com.teltavel.rsmc.block.tileentity.TileEntityEmptyOre
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.block.tileentity.TileEntityPotionCrucible
import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import com.teltavel.rsmc.library.Library
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.block.Block
import net.minecraft.tileentity.TileEntity
import net.minecraft.tileentity.TileEntityType
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object TileEntityLibrary : Library<TileEntityType<*>>() {
    val tile_entity_smelter = tileEntityType("tile_entity_smelter", ::TileEntitySmelter, ItemLibrary.block_smelter)
    val tile_entity_anvil = tileEntityType("tile_entity_anvil", ::TileEntityAnvil, ItemLibrary.block_smithing_anvil)
    val tile_entity_crucible = tileEntityType("tile_entity_crucible", ::TileEntityPotionCrucible, ItemLibrary.block_potion_crucible)
    val tile_entity_charming_table = tileEntityType("tile_entity_charming_table", ::TileEntityCharmingTable, ItemLibrary.block_charming_table)
    val tile_entity_artisan_table = tileEntityType("tile_entity_artisan_table", ::TileEntityArtisanTable, ItemLibrary.block_artisan_table)
    val tile_entity_carpenter_table = tileEntityType("tile_entity_carpenter_table", ::TileEntityCarpenterTable, ItemLibrary.block_carpenter_table)
    /**
     * The wood-kit list is mapped to each kit's bin and spread into the vararg, so one type covers
     * every wood variant; an empty list would give a type with no valid blocks.
     */
    val tile_entity_compost_bin = tileEntityType("tile_entity_compost_bin", ::TileEntityCompostBin, *ItemLibrary.woodKits.map {it.bin}.toTypedArray())
    val tile_entity_empty_ore = tileEntityType("tile_entity_empty_ore", ::TileEntityEmptyOre, ItemLibrary.block_ore_empty)
    val tile_entity_fire = tileEntityType("tile_entity_fire", ::TileEntityFire, *ItemLibrary.woodKits.map {it.fire}.toTypedArray())
    /**
     * Every block in farmingBlocks shares this single type, so each farming block uses a
     * TileEntityFarming.
     */
    val tile_entity_farming = tileEntityType("tile_entity_farming", ::TileEntityFarming, *ItemFactories.farmingBlocks.toTypedArray())
    val tile_entity_deadfall = tileEntityType("tile_entity_deadfall", ::TileEntityDeadfall, ItemLibrary.block_trap_deadfall)
    val tile_entity_bird_snare = tileEntityType("tile_entity_bird_snare", ::TileEntityBirdSnare, ItemLibrary.block_trap_bird_snare)

    @SubscribeEvent
    fun onRegisterTileEntities(event: RegistryEvent.Register<TileEntityType<*>>) {
        // Forwards the event to Library's onRegister, which handles the types built above.
        onRegister(event)
    }

    /**
     * The supplier is wrapped in a lambda for the builder's factory, and null is passed as the
     * data-fixer type.
     */
    private fun <T : TileEntity> tileEntityType(name: String, supplier: () -> T, vararg blocks: Block): TileEntityType<T> {
        return TileEntityType.Builder
                .func_223042_a({ supplier() }, *blocks)
                .func_206865_a(null)
                .pre(name)
    }
}
