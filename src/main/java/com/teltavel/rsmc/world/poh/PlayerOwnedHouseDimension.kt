/*
 * Defines a dimension with a fixed spawn point, its own day timing and sky colour, and flat
 * terrain of a single biome. Every spawn query returns the same point, and any attempt to set the
 * spawn is ignored. A new chunk generator is built from four stacked layers each time one is
 * requested.
 */
package com.teltavel.rsmc.world.poh

import net.minecraft.block.Blocks
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.ChunkPos
import net.minecraft.util.math.MathHelper
import net.minecraft.util.math.Vec3d
import net.minecraft.world.World
import net.minecraft.world.biome.Biomes
import net.minecraft.world.biome.provider.BiomeProviderType
import net.minecraft.world.dimension.Dimension
import net.minecraft.world.dimension.DimensionType
import net.minecraft.world.gen.ChunkGenerator
import net.minecraft.world.gen.ChunkGeneratorType
import net.minecraft.world.gen.FlatLayerInfo
import net.minecraft.world.gen.GenerationSettings
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

class PlayerOwnedHouseDimension(world: World, type: DimensionType) : Dimension(world, type)
{
  /**
   * The spawn is fixed at (0, 66, 0). The four flat layers fill the 64 levels from y 0 to 63, so
   * this point stands above the surface.
   */
  override fun getSpawnPoint(): BlockPos
  {
    return BlockPos(0, 66, 0)
  }

  override fun setSpawnPoint(pos: BlockPos?)
  {
  }

  /**
   * Both spawn searches ignore their arguments, so any chunk or column yields (0, 66, 0).
   */
  override fun func_206920_a(chunkPosIn: ChunkPos, checkValid: Boolean): BlockPos?
  {
    println("findSpawn1")
    return BlockPos(0, 66, 0)
  }

  override fun func_206921_a(posX: Int, posZ: Int, checkValid: Boolean): BlockPos?
  {
    println("findSpawn2")
    return BlockPos(0, 66, 0)
  }


  /**
   * For example, time 6000 gives d0 = 0 and d1 = 0, so the result is 0. Time 18000 gives d0 = 0.5
   * and d1 = 0.5 - cos(π/2)/2 = 0.5, so the result is (1.0 + 0.5) / 3 = 0.5.
   */
  override fun func_76563_a(worldTime: Long, partialTicks: Float): Float
  {
    val d0 = MathHelper.func_181162_h(worldTime.toDouble() / 24000.0 - 0.25)
    val d1 = 0.5 - Math.cos(d0 * Math.PI) / 2.0
    return (d0 * 2.0 + d1).toFloat() / 3.0f
  }

  override fun func_76569_d(): Boolean
  {
    return false
  }

  override fun func_76567_e(): Boolean
  {
    return true
  }

  @OnlyIn(Dist.CLIENT)
  override fun func_76562_b(celestialAngle: Float, partialTicks: Float): Vec3d
  {
    // At celestial angle 0 the cosine term is 2.5, which is held to f = 1 and gives (0.7529412,
    // 0.84705883, 1.0). At angle 0.5 the term is -1.5, which is held to 0 and leaves 6% of the
    // first two components and 0.09 for the third.
    val f = MathHelper.func_76131_a(MathHelper.func_76134_b(celestialAngle * ((Math.PI * 2f).toFloat())) * 2.0f + 0.5f, 0.0f, 1.0f)
    return Vec3d(
        (0.7529412 * (f.toDouble() * 0.94 + 0.06)), (0.84705883 * (f.toDouble() * 0.94 + 0.06)),
        ((f.toDouble() * 0.91 + 0.09))
    )
  }

  @OnlyIn(Dist.CLIENT)
  override fun func_76568_b(x: Int, z: Int): Boolean
  {
    return false
  }

  override fun func_186060_c(): ChunkGenerator<out GenerationSettings>
  {
    val flatType = ChunkGeneratorType.field_205489_f
    val generationSettings = flatType.func_205483_a()
    generationSettings.func_82647_a(Biomes.field_76772_c)
    val list = generationSettings.func_82650_c()

    // Layers stack from the bottom in the order they are added: 1, 59, 3 and 1 levels, 64 in all.
    list += FlatLayerInfo(1, Blocks.field_150357_h)
    list += FlatLayerInfo(59, Blocks.field_150348_b)
    list += FlatLayerInfo(3, Blocks.field_150346_d)
    list += FlatLayerInfo(1, Blocks.field_196658_i)
    generationSettings.func_82645_d()

    val singleBiomeProviderSettings =
      BiomeProviderType.field_205461_c.func_205458_a().func_205436_a(
          generationSettings.func_82648_a()
      )
    return flatType.create(
        field_76579_a,
        BiomeProviderType.field_205461_c.func_205457_a(singleBiomeProviderSettings),
        generationSettings
    )
  }
}
