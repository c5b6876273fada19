/*
 * Stands in for a mined ore, counting respawnTicks down and, once the count runs out, handing the
 * remembered oreState back to the world at this tile's position. The no-argument constructor
 * leaves oreState null, so ticking does nothing until the second constructor or read supplies an
 * ore. The count and the ore block's registry name are written to the tile's NBT and read back,
 * and the state is rebuilt from the block registry.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import net.minecraft.block.BlockState
import net.minecraft.nbt.CompoundNBT
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

/**
 * A mined ore: puts the ore back once its respawn ticks have run out
 */
class TileEntityEmptyOre() : TileEntity(TileEntityLibrary.tile_entity_empty_ore), ITickableTileEntity {
    private var respawnTicks = 0
    private var oreState: BlockState? = null

    constructor(respawnTicks: Int, oreState: BlockState) : this() {
        this.respawnTicks = respawnTicks
        this.oreState = oreState
    }

    override fun func_73660_a() {
        val world = field_145850_b ?: return
        if (world.field_72995_K) return
        val ore = oreState ?: return

        // Lowered by one per call, so a start of 100 hands the ore back on the 100th call.
        respawnTicks--
        func_70296_d()
        if (respawnTicks <= 0) world.func_180501_a(field_174879_c, ore, 3)
    }

    override fun func_189515_b(compound: CompoundNBT): CompoundNBT {
        compound.func_74768_a("respawnTicks", respawnTicks)
        // Only the block's registry name is stored, so read restores that block's default state.
        oreState?.let { compound.func_74778_a("oreBlock", it.func_177230_c().registryName.toString()) }
        return super.func_189515_b(compound)
    }

    override fun func_145839_a(compound: CompoundNBT) {
        super.func_145839_a(compound)
        respawnTicks = compound.func_74762_e("respawnTicks")
        // Ores have no state properties, so the block's default state is the ore's state
        if (compound.func_74764_b("oreBlock"))
            oreState = ForgeRegistries.BLOCKS.getValue(ResourceLocation(compound.func_74779_i("oreBlock")))?.func_176223_P()
    }
}
