/*
 * Plank block that forwards func_180655_c calls to the shared BlockAnimateTick and exposes
 * burnRequirements publicly for other code to read.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import java.util.Random

class BlockPlanks(
    properties: Properties,
    private val particles: BlockAnimateTick,
    val burnRequirements: SkillRequirements
) : BlockAutoInject(properties) {

    override fun func_180655_c(
        stateIn: BlockState,
        worldIn: World,
        pos: BlockPos,
        rand: Random
    ) {
        particles.animateTick(stateIn, worldIn, pos, rand)
    }

}
