/*
 * Lets scripts read and write blocks, read the time and spawn items in a world, with blocks named
 * by registry id.
 */
package com.teltavel.rsmc.scripting

import net.minecraft.entity.item.ItemEntity
import net.minecraft.util.ResourceLocation
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraftforge.registries.ForgeRegistries

// Script view of a world.
class WorldWrapper(val world: World) {
    /**
     * True on the client-side world.
     */
    val isRemote: Boolean get() = world.field_72995_K
    val time: Long get() = world.gameTime

    fun getBlock(x: Int, y: Int, z: Int): String =
        world.func_180495_p(BlockPos(x, y, z)).func_177230_c().registryName.toString()

    fun setBlock(x: Int, y: Int, z: Int, id: String): Boolean {
        // When the registry gives no block, nothing is placed and false is returned. Otherwise the
        // block's default state is set.
        val block = ForgeRegistries.BLOCKS.getValue(ResourceLocation(id)) ?: return false
        return world.func_175656_a(BlockPos(x, y, z), block.defaultState)
    }

    fun spawnItem(item: ItemWrapper, x: Double, y: Double, z: Double): Boolean =
        world.addEntity(ItemEntity(world, x, y, z, item.stack.func_77946_l()))
}
