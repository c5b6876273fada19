/*
 * Wraps a SlayerTask with a min..max count range and delegates validity to it.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.PluginObject
import net.minecraft.entity.LivingEntity
import java.util.Random

class SlayerTaskGenerator(val slayerTask: SlayerTask, private val min: Int, private val max: Int) : PluginObject {
    fun isValidTask(entity: LivingEntity): Boolean {
        return slayerTask.isValidTask(entity)
    }

    fun generateAssignment(random: Random, tier: Double) : SlayerAssignment {
        // The range is inclusive and needs max >= min. For example, min 10, max 20, a draw of 15
        // and tier 1.5 give 22 after truncation, and the third argument is 4.
        val amount = ((random.nextInt(max - min + 1) + min) * tier).toInt()
        return SlayerAssignment(slayerTask.id, amount, (3*tier).toInt())
    }
}
