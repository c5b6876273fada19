/*
 * Builds a small bush: a common-kit log standing on the Y axis, with leaves set around it through
 * setIfAir. The feature entry point needs the soil position to pass the plantable test and the
 * target to pass func_175623_d. If either check fails, it returns false and places nothing.
 * generate skips both checks, so direct callers must make sure the spot fits.
 */
package com.teltavel.rsmc.world.gen.feature.bush

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.world.canSustainPlant
import com.teltavel.rsmc.world.setIfAir
import java.util.Random
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.block.LeavesBlock
import net.minecraft.block.RotatedPillarBlock
import net.minecraft.util.Direction
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraft.world.gen.ChunkGenerator
import net.minecraft.world.gen.GenerationSettings
import net.minecraft.world.gen.feature.Feature
import net.minecraft.world.gen.feature.NoFeatureConfig
import net.minecraftforge.common.IPlantable

class BerryBushFeature(private val leaf: BlockState) : Feature<NoFeatureConfig>({ NoFeatureConfig() }), BlockGenerator
{
  override fun func_212245_a(world: IWorld, generator: ChunkGenerator<out GenerationSettings>, rand: Random, pos: BlockPos, config: NoFeatureConfig): Boolean {
    val soil = pos.func_177977_b()
    val plantable = Blocks.field_196674_t as IPlantable
    if (!world.canSustainPlant(soil, plantable, 2))
      return false

    if (!world.func_175623_d(pos))
      return false

    generate(world, rand, pos)
    return true
  }

  override fun generate(world: IWorld, rand: Random, pos: BlockPos) {
    val log = ItemLibrary.kit_wood_common.log.func_176223_P().func_206870_a(RotatedPillarBlock.field_176298_M, Direction.Axis.Y)
    val leaf = this.leaf.func_206870_a(LeavesBlock.field_208494_a, 1)
    world.func_180501_a(pos, log, 2)

    // Each of the eight non-centre offsets gets a leaf at the log's level. Only the centre and
    // four sides, where i or j is 0, also get a leaf one level up. For example, (1,1) reaches the
    // continue, so that upper corner stays empty.
    for (i in -1..1) for (j in -1..1) {
      if (i != 0 || j != 0)
        world.setIfAir(pos.func_177982_a(i, 0, j), leaf, 2)

      if (i != 0 && j != 0)
        continue

      world.setIfAir(pos.func_177982_a(i, 1, j), leaf, 2)
    }
  }
}
