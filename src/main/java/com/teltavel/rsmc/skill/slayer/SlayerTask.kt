/*
 * Pairs a set of entity types and scripts with a guide entry. The guide is built once at
 * construction, using the lowest slayer level among those types. It is registered under the tasks
 * category when the plugin object is added and removed when it is removed. isValidTask runs every
 * script first, then checks monster access requirements.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripts.SlayerTaskScript
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TranslationTextComponent

class SlayerTask(
    val id: String,
    val displayName: String,
    itemIcon: ItemStack,
    private val validEntities: List<EntityType<*>>,
    private val scripts: List<SlayerTaskScript>
) : PluginObject {

    /**
     * Types with no monster entry or no slayer requirement count as level 0, so levels 40 and none
     * give 0; an empty list also gives 0.
     */
    private fun getLevel() : Int {
        return validEntities.map {
            (SlayerData.monsters.getItem(it))?.requirements?.getRequirement(Skills.SLAYER)?.level ?: 0
        }.minOrNull() ?: 0
    }

    /**
     * Built during construction, so the level reflects SlayerData.monsters at that moment.
     */
    private val guide = TitledItemGuide(
        getLevel(), itemIcon, StringTextComponent(displayName),
        TranslationTextComponent("guide.slayer.task.notification", displayName),
        TranslationTextComponent("guide.slayer.task.description", displayName)
    )

    override fun onAdded() {
        Skills.SLAYER.skillGuide.addGuide(guide, "guide.slayer.category.tasks")
    }

    override fun onRemoved() {
        Skills.SLAYER.skillGuide.removeGuide(guide, "guide.slayer.category.tasks")
    }

    fun isValidTask(entity: LivingEntity) : Boolean {
        val wrapped = getWrapped(entity)

        // Any single rejecting script fails the task before requirements are consulted.
        for (script in scripts) {
            if (!script.isValid(wrapped)) {
                return false
            }
        }

        for (monster in validEntities) {
            // Returns true at the first listed type that has no entry, or whose requirements the
            // given entity passes; with no types, the result is false.
            val entry = SlayerData.monsters.getItem(monster) ?: return true

            if (entry.requirements.canAccess(entity)) {
                return true
            }
        }

        return false
    }

    fun isEntityValid(entity: EntityType<*>) : Boolean {
        return validEntities.contains(entity)
    }
}
