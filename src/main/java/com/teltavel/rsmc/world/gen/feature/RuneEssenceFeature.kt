package com.teltavel.rsmc.world.gen.feature

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.setIfAir
import java.util.Random
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraft.world.gen.ChunkGenerator
import net.minecraft.world.gen.GenerationSettings
import net.minecraft.world.gen.feature.Feature
import net.minecraft.world.gen.feature.NoFeatureConfig

/**
 * A small rock of rune essence on the surface, two blocks high in the middle
 */
object RuneEssenceFeature : Feature<NoFeatureConfig>({ NoFeatureConfig() })
{
  override fun func_212245_a(world: IWorld, generator: ChunkGenerator<out GenerationSettings>, rand: Random, pos: BlockPos, config: NoFeatureConfig): Boolean {
    if (world.func_175623_d(pos.func_177977_b()))
      return false

    // Read when generating: the block does not exist yet when the feature is created
    val essence = ItemLibrary.block_rune_essence.func_176223_P()
    for (i in -1..1) for (j in -1..1) {
      val height = if (i == 0 && j == 0) 2 else rand.nextInt(2)
      for (y in 0 until height) {
        val at = pos.func_177982_a(i, y, j)
        if (!world.func_175623_d(at.func_177977_b()))
          world.setIfAir(at, essence, 2)
      }
    }
    return true
  }
}
