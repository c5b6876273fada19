/*
 * Shared block property builders for every wood kit. woodProps sets the material, sound and axe
 * tool, logProps adds a harvest level and hardness, and conProps fixes the hardness for crafted
 * wood blocks.
 */
package com.teltavel.rsmc.library.kit

import net.minecraft.block.Block
import net.minecraft.block.SoundType
import net.minecraft.block.material.Material
import net.minecraftforge.common.ToolType

private fun woodProps(material: Material): Block.Properties = Block.Properties.func_200945_a(material).func_200947_a(SoundType.field_185848_a).harvestTool(ToolType.AXE)

internal fun logProps(material: Material, hardness: Float, harvest: Int) = woodProps(material).harvestLevel(harvest).func_200948_a(hardness, 10000f)

/**
 * Crafted blocks use a fixed hardness of 4 regardless of tier; only their harvest level follows
 * the tier.
 */
internal fun conProps(harvest: Int) = logProps(Material.field_151575_d, 4f, harvest)

/**
 * Shared by all kits, so every sapling and leaves block has identical properties.
 */
internal val SAPLING_PROPERTIES = Block.Properties.func_200945_a(Material.field_151585_k).func_200947_a(SoundType.field_185850_c).func_200942_a().func_200944_c()

internal val LEAVES_PROPERTIES = Block.Properties.func_200945_a(Material.field_151584_j).func_200947_a(SoundType.field_185850_c).func_200948_a(0.3f, 10000f)
