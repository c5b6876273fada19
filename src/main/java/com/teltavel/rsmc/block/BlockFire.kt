/*
 * Implements a fire block that burns for a set time kept in a TileEntityFire and applies damage to
 * any entity passed to func_196262_a. When activated, it first tries to take a held BlockPlanks
 * item as fuel, and only falls through to CookingRecipes when that returns false. The
 * constructor's burnTime sets both the starting time in createTileEntity and the fuel each plank
 * adds. canLightFire in the companion is the placement test BlockLog runs before it turns a log
 * into fire.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.recipe.cooking.CookingRecipes
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.Random

import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.entity.Entity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.DamageSource
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.math.shapes.ISelectionContext
import net.minecraft.util.math.shapes.VoxelShape
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.IBlockReader
import net.minecraft.world.World

class BlockFire(properties: Properties,
                private val burnTime: Int,
                private val doParticles: BlockAnimateTick): BlockAutoInject(properties.func_200951_a(15)) {

    override fun func_196262_a(state: BlockState, world: World, pos: BlockPos, entityIn: Entity) {
        // Every entity passed in takes 1 point from DamageSource.field_76372_a, with no check of
        // state or position.
        entityIn.func_70097_a(DamageSource.field_76372_a, 1f)
    }

    /**
     * Returns true whenever a TileEntityFire is present and the held item maps to a BlockPlanks
     * block, even when the fuel is refused, so planks never reach cookItem. Because apply is
     * inline, the returns inside it leave this function.
     */
    private fun addFuelToFire(world: World, pos: BlockPos, player: PlayerEntity, itemInHand: ItemStack): Boolean {
        (world.func_175625_s(pos) as? TileEntityFire)?.let {
            (Block.func_149634_a(itemInHand.func_77973_b()) as? BlockPlanks)?.apply {
                if (!this.burnRequirements.checkAndNotify(world, player)) return true
                // Integer division: a burnTime of 1000 gives 100 per plank, and a burnTime under
                // 10 gives 0.
                val plankBurnTime = burnTime / 10
                // Caps fuel below twice the default: with defaultBurnTime 1000 and 1850 remaining,
                // a plank brings it to 1950; at 1950 remaining, 2050 reaches 2000 and the plank is
                // refused.
                if (it.remainingBurnTime + plankBurnTime >= 2 * it.defaultBurnTime) {
                    if (world.field_72995_K)
                        player.func_145747_a(TranslationTextComponent("info.fire.too_big"))
                    return true
                }
                it.remainingBurnTime += plankBurnTime
                // The time is added whatever world.field_72995_K holds, but the plank is consumed
                // and requirements applied only when it is false, while the refusal message goes
                // out only when it is true.
                if (!world.field_72995_K) {
                    PlayerInventoryManager(player).consumeItem(itemInHand, 1)
                    this.burnRequirements.applyAll(player)
                }
                return true
            }
            return false
        }
        return false
    }

    private fun cookItem(world: World, player: PlayerEntity, itemInHand: ItemStack): Boolean {
        val item = itemInHand.func_77973_b()
        // A missing recipe yields false; otherwise the result of useRecipe decides whether the
        // activation counts as handled.
        return CookingRecipes.getRecipe(item)?.let {
            it.useRecipe(player, world.func_201674_k())
        } ?: false
    }

    override fun func_220051_a(state: BlockState,
                               world: World,
                               pos: BlockPos,
                               player: PlayerEntity,
                               hand: Hand,
                               hit: BlockRayTraceResult): Boolean {
        val itemInHand = player.func_184586_b(hand)
        if (addFuelToFire(world, pos, player, itemInHand)) return true
        if (cookItem(world, player, itemInHand)) return true
        return false
    }

    override fun func_180655_c(stateIn: BlockState, worldIn: World, pos: BlockPos, rand: Random) {
        doParticles.animateTick(stateIn, worldIn, pos, rand)
    }

    override fun func_220053_a(state: BlockState, worldIn: IBlockReader, pos: BlockPos, context: ISelectionContext): VoxelShape {
        return BOTTOM_SHAPE
    }

    override fun getDrops(player: PlayerEntity,
                          world: World,
                          pos: BlockPos,
                          state: BlockState): List<ItemStack> {
        return listOf(ItemStack(Items.field_196155_l))
    }

    override fun hasTileEntity(state: BlockState): Boolean { return true }
    override fun createTileEntity(state: BlockState, world: IBlockReader): TileEntity? {
        // Each new tile entity starts burning for this block's burnTime.
        return TileEntityFire().apply { startBurning(burnTime) }
    }
    override fun func_220081_d(state: BlockState, worldIn: IBlockReader, pos: BlockPos): Boolean { return false }
    override fun func_180664_k(): BlockRenderLayer { return BlockRenderLayer.CUTOUT_MIPPED }

    companion object {
        private val BOTTOM_SHAPE = func_208617_a(0.0, 0.0, 0.0, 16.0, 3.0, 16.0)

        /**
         * Requires the material at pos.func_177977_b() to pass func_76220_a, and rejects the spot
         * if any of the four neighbours from func_177978_c, func_177968_d, func_177974_f and
         * func_177976_e is a BlockLog or BlockFire; pos itself is not checked.
         */
        fun canLightFire(world: World, pos: BlockPos): Boolean {
            val state = world.func_180495_p(pos.func_177977_b())
            val material = state.func_185904_a()
            if (!material.func_76220_a()) {
                return false
            }
            if (isLogOrFire(world, pos.func_177978_c())) {
                return false
            }
            if (isLogOrFire(world, pos.func_177968_d())) {
                return false
            }
            if (isLogOrFire(world, pos.func_177974_f())) {
                return false
            }
            if (isLogOrFire(world, pos.func_177976_e())) {
                return false
            }
            return true
        }

        private fun isLogOrFire(world: World, pos: BlockPos): Boolean {
            val state = world.func_180495_p(pos)
            val block = state.func_177230_c()
            return block is BlockLog || block is BlockFire
        }
    }

}
