package com.teltavel.rsmc.library.kit

import java.util.Random

import net.minecraft.block.Block
import net.minecraft.block.SoundType
import net.minecraft.block.material.Material
import net.minecraft.item.ItemStack

/** Altars cannot be broken; they are found in the world or built with a recipe. */
val RUNE_ALTAR_PROPERTIES: Block.Properties = Block.Properties.func_200945_a(Material.field_151576_e)
    .func_200947_a(SoundType.field_185851_d)
    .func_200948_a(-1f, 3600000f)

/** What a mined ore block drops: one ore of its kit. */
fun oreDropGetter(kit: OreItemKit): (Random) -> List<ItemStack> = { listOf(ItemStack(kit.item)) }
