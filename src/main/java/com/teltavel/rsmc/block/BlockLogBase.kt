/*
 * Abstract base for log-like blocks that keep a pillar axis in their block state. The axis
 * property is registered on the state container, set from the placement context, and swapped
 * between X and Z on quarter turns. Random display ticks are handed to the BlockAnimateTick given
 * at construction.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.RotatedPillarBlock
import net.minecraft.item.BlockItemUseContext
import net.minecraft.state.StateContainer
import net.minecraft.util.Direction.Axis
import net.minecraft.util.Rotation
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import java.util.Random

abstract class BlockLogBase(properties: Properties, private val particles: BlockAnimateTick) : BlockAutoInject(properties) {

    override fun func_180655_c(stateIn: BlockState, worldIn: World, pos: BlockPos, rand: Random) {
        particles.animateTick(stateIn, worldIn, pos, rand)
    }

    /**
     * Quarter turns swap X and Z, so an X-axis log rotated CLOCKWISE_90 becomes Z. Y-axis states,
     * half turns and no rotation return the state unchanged.
     */
    override fun func_185499_a(state: BlockState, rot: Rotation): BlockState? = when (rot) {
        Rotation.COUNTERCLOCKWISE_90, Rotation.CLOCKWISE_90 -> when (state.func_177229_b(RotatedPillarBlock.field_176298_M)) {
            Axis.X -> state.func_206870_a(RotatedPillarBlock.field_176298_M, Axis.Z)
            Axis.Z -> state.func_206870_a(RotatedPillarBlock.field_176298_M, Axis.X)
            else -> state
        }

        else -> state
    }

    /**
     * The rotation and placement methods read and set this axis property, so it must be registered
     * here.
     */
    override fun func_206840_a(builder: StateContainer.Builder<Block, BlockState>) {
        builder.func_206894_a(RotatedPillarBlock.field_176298_M)
    }

    override fun func_196258_a(context: BlockItemUseContext): BlockState? = func_176223_P().func_206870_a(RotatedPillarBlock.field_176298_M, context.func_196000_l().func_176740_k())
}
