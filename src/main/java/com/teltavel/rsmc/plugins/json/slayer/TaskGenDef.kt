/*
 * Pairs a slayer task id with min and max bounds, turned into a generator on demand.
 */
package com.teltavel.rsmc.plugins.json.slayer

import com.teltavel.rsmc.skill.slayer.SlayerData
import com.teltavel.rsmc.skill.slayer.SlayerTaskGenerator

class TaskGenDef(
    val id: String,
    val min: Int,
    val max: Int
) {
    /**
     * Looked up on each access, and null while the task id is unregistered.
     */
    val generator: SlayerTaskGenerator?
        get() = SlayerData.tasks.getItem(id)?.let { SlayerTaskGenerator(it, min, max) }
}
