/*
 * Collects the plant data of every crop, herb, berry, wood and fruit kit once, when the object is
 * first used, and indexes it by block and by seed item. Each lookup returns null when nothing
 * matches.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.block.Block
import net.minecraft.item.Item

/**
 * The plant data of every plant kit, built once (building one adds its guide)
 */
object PlantDatas {
    /**
     * The order of these lists matters: `associateBy` keeps the last element for a repeated key,
     * so a later kit sharing a block or seed replaces an earlier one.
     */
    private val plants: List<PlantData> = ItemLibrary.cropKits.map { it.plantData } +
            ItemLibrary.herbKits.map { it.plantData } +
            ItemLibrary.berryKits.map { it.plantData } +
            ItemLibrary.woodKits.map { it.plantData } +
            ItemLibrary.fruitKits.map { it.getPlantData() }

    private val byBlock = plants.associateBy { it.block }
    private val bySeed = plants.associateBy { it.seed }

    fun findMatchingPlant(block: Block): PlantData? = byBlock[block]

    fun findMatchingPlant(item: Item): PlantData? = bySeed[item]
}
