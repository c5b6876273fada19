package com.teltavel.rsmc.world.gen.feature

import com.teltavel.rsmc.world.addRuneAltar
import java.util.Random
import net.minecraft.block.BlockState
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraft.world.gen.ChunkGenerator
import net.minecraft.world.gen.GenerationSettings
import net.minecraft.world.gen.feature.Feature
import net.minecraft.world.gen.feature.NoFeatureConfig

/**
 * Places a rune altar, in world generation or when a player builds one
 */
class RuneAltarFeature(private val altar: BlockState) : Feature<NoFeatureConfig>({ NoFeatureConfig() })
{
  override fun func_212245_a(world: IWorld, generator: ChunkGenerator<out GenerationSettings>, rand: Random, pos: BlockPos, config: NoFeatureConfig): Boolean {
    if (!generateAltar(world, pos))
      return false

    // The altar's own onBlockAdded does not run during world generation, so record it here
    altar.func_177230_c().registryName?.let {
      world.func_201672_e().addRuneAltar(it.toString(), pos)
    }
    return true
  }

  /**
   * @return false if the altar could not be set at pos
   */
  fun generateAltar(world: IWorld, pos: BlockPos): Boolean {
    return world.func_180501_a(pos, altar, 3)
  }
}
