/*
 * Holds a slayer task id, the remaining count and reward points, and writes them to NBT or reads
 * them back under three fixed keys. Reading gives null when the stored id no longer names a known
 * task.
 */
package com.teltavel.rsmc.skill.slayer

import net.minecraft.nbt.CompoundNBT

class SlayerAssignment(val taskId: String, var remaining: Int, val rewardPoints: Int) {
    /**
     * Looked up again on every access, so it follows the current task registry and can be null.
     */
    val slayerTask: SlayerTask? get() = SlayerData.tasks.getItem(taskId)

    fun writeToNBT(nbt: CompoundNBT) {
        nbt.func_74778_a(KEY_TASK, taskId)
        nbt.func_74768_a(KEY_REMAINING, remaining)
        nbt.func_74768_a(KEY_REWARD_POINTS, rewardPoints)
    }

    companion object {
        const val KEY_TASK = "slayerTask"
        const val KEY_REMAINING = "remaining"
        const val KEY_REWARD_POINTS = "rewardPoints"

        fun readFromNBT(nbt: CompoundNBT): SlayerAssignment? {
            val taskId = nbt.func_74779_i(KEY_TASK)

            //Cancel assignment if task does not exist
            if (SlayerData.tasks.getItem(taskId) == null) return null

            // Read only after the task id has been checked, so a stale task never produces an
            // assignment.
            val remaining = nbt.func_74762_e(KEY_REMAINING)
            val rewardPoints = nbt.func_74762_e(KEY_REWARD_POINTS)
            return SlayerAssignment(taskId, remaining, rewardPoints)
        }
    }
}
