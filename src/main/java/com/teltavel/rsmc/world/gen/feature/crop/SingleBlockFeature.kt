/*
 * Places one given block state at the generation position after the same gating as the bush
 * feature. The soil position must pass the plantable test, with 1 as the third argument, and the
 * target must pass func_175623_d. On failure it returns false and places nothing.
 */
package com.teltavel.rsmc.world.gen.feature.crop

import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.world.canSustainPlant
import java.util.Random
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraft.world.gen.ChunkGenerator
import net.minecraft.world.gen.GenerationSettings
import net.minecraft.world.gen.feature.Feature
import net.minecraft.world.gen.feature.NoFeatureConfig
import net.minecraftforge.common.IPlantable

class SingleBlockFeature(private val state: BlockState) : Feature<NoFeatureConfig>({ NoFeatureConfig() }), BlockGenerator
{
  override fun func_212245_a(world: IWorld, generator: ChunkGenerator<out GenerationSettings>, rand: Random, pos: BlockPos, config: NoFeatureConfig): Boolean {
    val soil = pos.func_177977_b()
    val plantable = Blocks.field_196674_t as IPlantable
    if (!world.canSustainPlant(soil, plantable, 1))
      return false

    if (!world.func_175623_d(pos))
      return false

    generate(world, rand, pos)
    return true
  }

  override fun generate(world: IWorld, rand: Random, pos: BlockPos) {
    // When called directly, this writes the state with no soil or target check.
    world.func_180501_a(pos, state, 2)
  }
}
