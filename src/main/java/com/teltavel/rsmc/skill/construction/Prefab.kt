package com.teltavel.rsmc.skill.construction

import net.minecraft.client.util.ITooltipFlag
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.ITextComponent
import net.minecraft.world.World

/**
 * Something the carpenter table makes into a prefab item, which builds it where it is used
 */
interface Prefab {
    val id: String

    fun addInformation(data: CompoundNBT, tooltip: MutableList<ITextComponent>, flag: ITooltipFlag)

    fun getResult(inventory: IInventory, player: PlayerEntity): PrefabResult?

    fun applyPrefab(world: World, pos: BlockPos, player: PlayerEntity, data: CompoundNBT): Boolean

    fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity)
}
