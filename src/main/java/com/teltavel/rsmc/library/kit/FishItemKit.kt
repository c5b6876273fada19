package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.item.ItemFood
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.Colors

import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.item.Item
import net.minecraft.world.biome.Biome

/**
 * A fish: caught with [tool] from [source] in the kit's biomes (or outside them when [invertBiomeCheck]), then cooked.
 * [raw] is a vanilla fish where Minecraft has one.
 */
class FishItemKit(
    name: String,
    val tierValue: Double,
    val color: Int,
    val tool: Item,
    private val biomes: Pair<String, Array<Biome>>,
    val invertBiomeCheck: Boolean = false,
    raw: Item? = null,
    val source: Block = Blocks.WATER
) : ItemKit(name, 1f / tierValue.toFloat()) {
    val level = ((tierValue - 1) * 5).toInt()
    val experience = tierValue * 10
    val noBurn = level + 35 + level / 5

    val raw: Item = raw ?: Item(Item.Properties().func_200916_a(ItemGroups.crafting)).pre("item_raw_$name").tint(color)
    val cooked: Item = ItemFood(Item.Properties().func_200916_a(ItemGroups.crafting), (tierValue + 2).toFloat())
        .pre("item_cooked_$name").tint(Colors.COLOR_COOKED, color)

    fun getBiomesList() = biomes

    override fun mapValues() {
        cooked.value = raw.value * 11 / 10
    }
}
