package com.teltavel.rsmc.data

import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.SetSlayerAssignmentMessage
import com.teltavel.rsmc.packets.slayer.SetSlayerTasksMessage
import com.teltavel.rsmc.packets.slayer.UpdateCurrentSlayerTaskMessage
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import com.teltavel.rsmc.skill.slayer.SlayerData

import java.util.ArrayDeque

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.nbt.CompoundNBT
import net.minecraft.nbt.ListNBT
import net.minecraft.nbt.StringNBT
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.common.util.Constants
import net.minecraftforge.fml.network.PacketDistributor

/**
 * This class contains the code for generating,
 * and managing tasks for the slayer skill.
 *
 * This class also contains the various rewards
 * from completing tasks, like getting bonus points
 * for getting n amount of tasks done.
 */
class SlayerManager {
    // The task ids offered by each slayer master,
    // keyed by the master's id. Empty slots are null.
    private val availableTasks = hashMapOf<String, Array<String?>>()

    // The current assignment the player has selected
    var currentAssignment: SlayerAssignment? = null

    // The assignment task count
    var taskCount = 0

    // The current slayer points the player has
    var slayerPoints = 0

    // These are the static rewards we give to players
    // when their task count is a multiple of an interval
    private val rewardMultipliers: List<Pair<Int, Int>> = listOf(
            // task interval : multiplier
            1000 to 50,
            250 to 35,
            100 to 25,
            50 to 15,
            10 to 5
    )

    fun writeToNBT(nbt: CompoundNBT) {
        CompoundNBT().apply {
            availableTasks.forEach { key, array ->
                // Turn the available tasks into a string list, with nulls stored as "null"
                val arrayNbt = ListNBT().apply {
                    addAll(array.map { StringNBT(it ?: "null") })
                }
                put(key, arrayNbt)
            }
        }.also {
            nbt.put(KEY_AVAILABLE_TASKS, it)
        }

        // An empty compound is written if there is no assignment
        CompoundNBT().apply {
            currentAssignment?.writeToNBT(this)
        }.also {
            nbt.put(KEY_CURRENT_ASSIGNMENT, it)
        }
        nbt.putInt(KEY_SLAYER_POINTS, slayerPoints)
        nbt.putInt(KEY_TASK_COUNT, taskCount)
    }

    fun readFromNBT(nbt: CompoundNBT) {
        // Read the tasks in
        val availableTasksNBT = nbt.getCompound(KEY_AVAILABLE_TASKS)
        // Masters missing from the save keep whatever slots they already held.
        availableTasksNBT.keySet().forEach { k ->
            // This is the reference directly in the map
            // that we want to mutate
            val tasks = getAvailableTasks(k)
            val listNBT = availableTasksNBT.getList(k, Constants.NBT.TAG_STRING)

            for (i in tasks.indices) {
                // Only TASK_LIMIT slots are read, whatever the saved list length, and the "null"
                // marker written by writeToNBT turns back into an empty slot.
                tasks[i] = listNBT.getString(i).takeIf { it != "null" }
            }
        }

        // Read the current assignment
        this.currentAssignment = SlayerAssignment.readFromNBT(nbt.getCompound(KEY_CURRENT_ASSIGNMENT))

        // Missing keys read as 0.
        this.slayerPoints = nbt.getInt(KEY_SLAYER_POINTS)
        this.taskCount = nbt.getInt(KEY_TASK_COUNT)
    }

    // Set the tasks directly externally
    fun setTasks(key: String, tasks: Array<String?>) {
        // Copies into the stored array instead of replacing it, so arrays already fetched through
        // getAvailableTasks see the new values.
        tasks.copyInto(getAvailableTasks(key))
    }

    // Moves the non-null values to the front, leaving the nulls at the end
    private fun <T> shiftNulls(array: Array<T?>) {
        // The non-null values are copied out before the array is overwritten; getOrNull pads the
        // tail, turning [a, null, b] into [a, b, null].
        val currentTasks = array.filterNotNull()
        for (i in array.indices) {
            array[i] = currentTasks.getOrNull(i)
        }
    }

    // This method will add a series of tasks randomly onto
    // the given availableTasks list.
    private fun generateTasks(key: String, entity: LivingEntity) {
        // Get the tasks
        val tasks = getAvailableTasks(key)

        // Get the slayer master
        val master = SlayerData.masters.getItem(key) ?: return

        // The tasks the master can offer,
        // given the ones already available
        val validTasks = master.getPared(entity, tasks.filterNotNull().toTypedArray())

        // With nothing to offer, the empty slots stay null.
        if (validTasks.isEmpty()) return

        val random = entity.rng
        // These are the tasks that we are going to assign
        // and pick to the player.
        val stack = ArrayDeque(validTasks.shuffled(random))

        // Only the empty slots are filled
        for (index in tasks.indices) {
            if (stack.isEmpty()) break

            // Tasks already in a slot are kept; only nulls are filled, front to back.
            if (tasks[index] != null) continue

            tasks[index] = stack.pop().slayerTask.id
        }
    }

    fun getAvailableTasks(key: String): Array<String?> {
        // The first lookup for a master stores TASK_LIMIT empty slots, so later calls return that
        // same array.
        return availableTasks.getOrPut(key) { Array(TASK_LIMIT){ null } }
    }

    // We want to clear the current slayer assignment
    // if its task can no longer be resolved.
    private fun cancelInvalidAssignment(entity: LivingEntity): Boolean {
       val assignment = currentAssignment ?: return false

        // Everything is okay on the assignment
        if (assignment.slayerTask != null) {
            return false
        }

        // Drop the invalid assignment
        currentAssignment = null

        (entity as? ServerPlayerEntity)?.let {
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { it }, SetSlayerAssignmentMessage(null))
        }

        return true
    }

    // Fills the empty task slots for the given master
    // and sends them to the player.
    fun updateTasks(key: String, entity: LivingEntity) {
        // We want to reset the current assignment for
        // the player if this isn't correct data.
        if (cancelInvalidAssignment(entity)) {
            // When an assignment was dropped, the task slots are not refilled in this call.
            return
        }

        val tasks = getAvailableTasks(key)

        // Check whether there is anything to add
        // with tasks
        if (!tasks.any { it == null }) {
            // A full list sends no packet.
            return
        }

        // Add the tasks to the current list.
        generateTasks(key, entity)

        // This will shift the null values of the list
        // to the end
        shiftNulls(tasks)

        // Send the packet data to the player
        (entity as? ServerPlayerEntity)?.let {
            RSMCPacketHandler.send(
                PacketDistributor.PLAYER.with { it },
                SetSlayerTasksMessage(key, tasks)
            )
        }
    }

    fun updateCurrentTask(attacker: LivingEntity) {
        val assignment = currentAssignment ?: return

        // The count drops before the check and the test is exact equality, so only the kill that
        // takes remaining to 0 pays out.
        assignment.remaining--

        // We want to reward the points
        if (assignment.remaining == 0) {
            // State checking.
            ++taskCount

            // Compute the rewards.
            val multiplier = rewardMultipliers.find {
                // The list runs from the largest interval down, so the first match is the biggest
                // one that divides taskCount: 500 tasks gives 35 (not 25 or 5), 20 gives 5, and 7
                // matches nothing and falls back to 1.
                taskCount % it.first == 0
            }?.second ?: 1

            // Multiplied point rewards.
            val rewardAmount = multiplier*assignment.rewardPoints
            slayerPoints+=rewardAmount

            // Let them know they got a task
            if (attacker.world.isRemote) {
                attacker.sendMessage(
                    TranslationTextComponent("info.slayer.task_complete", rewardAmount)
                )
            }

            // Clearing the assignment here makes later kills return early until a new one is set.
            currentAssignment = null
        }
    }

    fun onEntitySlain(attacker: LivingEntity, victim: LivingEntity) {
        val assignment = currentAssignment ?: return
        // An assignment whose task cannot be resolved gives no xp and no progress.
        val slayerTask = assignment.slayerTask ?: return

        val type = victim.type
        // Check if the victim qualifies.
        if (!slayerTask.isEntityValid(type)) {
            return
        }

        // One xp per 10 max health
        if (!attacker.world.isRemote) {
            // A victim with 20 max health gives 2.0 xp; xp is only granted on the server.
            val exp = victim.maxHealth / 10.0
            attacker.rsmc.skills.getSkill(Skills.SLAYER).addXP(exp, attacker)
        }

        // This will update all the tasks if completed.
        updateCurrentTask(attacker)

        // Update the client with data.
        (attacker as? ServerPlayerEntity)?.let {
            RSMCPacketHandler.send(PacketDistributor.PLAYER.with { it }, UpdateCurrentSlayerTaskMessage)
        }
    }

    companion object {
        private const val KEY_AVAILABLE_TASKS = "availableTasks"
        private const val KEY_CURRENT_ASSIGNMENT = "currentAssignment"
        private const val KEY_SLAYER_POINTS = "slayerPoints"
        private const val KEY_TASK_COUNT = "taskCount"
        /**
         * Size of every master's task slot array.
         */
        const val TASK_LIMIT = 3
    }
}
