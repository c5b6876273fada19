/*
 * Holds a slayer master's task generators and offers them either filtered for an entity or looked
 * up by task id.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.PluginObject

import net.minecraft.entity.LivingEntity

class SlayerMaster(private val item: String, private val generators: List<SlayerTaskGenerator>) :
    PluginObject {

    /**
     * Keeps each generator whose task id is absent from available and whose task is valid for the
     * entity. An empty available array removes nothing by id.
     */
    fun getPared(entity: LivingEntity, available: Array<String>): Collection<SlayerTaskGenerator> = generators.filter { instance ->
        available.none { name ->
            name == instance.slayerTask.id
        } && instance.isValidTask(entity)
    }

    /**
     * Returns the first generator with a matching task id, or null if none matches.
     */
    fun findGenerator(id: String): SlayerTaskGenerator? {
        generators.forEach {
            if (it.slayerTask.id == id) {
                return it
            }
        }
        return null
    }
}
