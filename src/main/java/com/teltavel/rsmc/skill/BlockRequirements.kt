/*
 * Stores skill requirements for breaking and for placing in two separate maps, both keyed by the
 * Item that func_199767_j returns for a block or provider. Setters overwrite any earlier entry,
 * and getters return null for items without one.
 */
package com.teltavel.rsmc.skill

import net.minecraft.block.Block
import net.minecraft.item.Item
import net.minecraft.util.IItemProvider

/**
 * Handles the skill requirements for breaking and placing blocks, keyed by their item.
 */
object BlockRequirements {
    private val removal = HashMap<Item, SkillRequirements>()
    private val placement = HashMap<Item, SkillRequirements>()

    fun setBreakRequirements(block: Block, requirements: SkillRequirements) {
        val item = block.func_199767_j()
        removal[item] = requirements
    }

    fun setPlaceRequirement(block: Block, requirements: SkillRequirements) {
        val item = block.func_199767_j()
        placement[item] = requirements
    }

    /**
     * The same instance goes into both maps, so both actions share it.
     */
    fun setRequirement(block: Block, requirements: SkillRequirements) {
        val item = block.func_199767_j()
        removal[item] = requirements
        placement[item] = requirements
    }

    fun getBreakRequirements(item: IItemProvider) = removal[item.func_199767_j()]

    fun getPlaceRequirements(item: IItemProvider) = placement[item.func_199767_j()]

    /**
     * Returns the removed requirement, or null if none was set.
     */
    fun removeBreakRequirement(item: IItemProvider) = removal.remove(item.func_199767_j())

    fun removePlaceRequirement(item: IItemProvider) = placement.remove(item.func_199767_j())
}
