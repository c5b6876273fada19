/*
 * Shows a centred slayer panel where the player picks one of up to three offered tasks for this
 * key, or cancels the current one for a point cost. The four buttons are built in property
 * initializers at panel-relative offsets, get their enabled state in the constructor, and are
 * moved and registered by init(). Clicks update the local SlayerManager, send a packet to the
 * server and re-run updateButtonStates.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.data.SlayerManager
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.CancelSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.SelectSlayerTaskMessage
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import com.teltavel.rsmc.skill.slayer.SlayerData
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.screen.Screen
import net.minecraft.client.gui.widget.button.Button
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.client.resources.I18n
import net.minecraft.util.text.ITextComponent

class ScreenSlayer(private val slayerManager: SlayerManager,
                   title: ITextComponent,
                   val key: String,
                   val tier: Double): Screen(title) {
    /**
     * Panel size in pixels, centred with (screen - size) / 2; a 400-wide screen gives a left edge
     * of 119.
     */
    private val xSize = 162
    private val ySize = 148
    private val buttonSelectTask0 = taskSelectButton(6, 15, 150, 20, 0)
    private val buttonSelectTask1 = taskSelectButton(6, 38, 150, 20, 1)
    private val buttonSelectTask2 = taskSelectButton(6, 61, 150, 20, 2)
    /**
     * Clears the assignment and deducts CANCEL_TASK_COST locally before telling the server, then
     * re-enables task selection.
     */
    private val buttonCancelTask = Button(6, 122, 150, 20, I18n.func_135052_a("slayerMenu.cancelTask")) {
        slayerManager.currentAssignment = null
        slayerManager.slayerPoints -= CANCEL_TASK_COST
        RSMCPacketHandler.sendToServer(CancelSlayerTaskMessage)
        updateButtonStates(true)
    }

    /**
     * Must follow all four button properties, because Kotlin runs initializers in declaration
     * order and updateButtonStates touches every button.
     */
    init {
        updateButtonStates(slayerManager.currentAssignment == null)
    }

    /**
     * Cancel needs an assignment and at least CANCEL_TASK_COST points, so 29 points keeps it
     * disabled; a select button needs no assignment and a non-null task id in its slot.
     */
    private fun updateButtonStates(needsTask: Boolean) {
        buttonCancelTask.active = !needsTask && slayerManager.slayerPoints >= CANCEL_TASK_COST
        val array = slayerManager.getAvailableTasks(key)
        buttonSelectTask0.active = needsTask && array[0] != null
        buttonSelectTask1.active = needsTask && array[1] != null
        buttonSelectTask2.active = needsTask && array[2] != null
    }

    /**
     * The label is fixed at construction, falling back to N/A for an empty slot or an id
     * SlayerData doesn't resolve.
     */
    private fun taskSelectButton(x: Int, y: Int, w: Int, h: Int, index: Int): Button {
        val availableTasks = slayerManager.getAvailableTasks(key)
        val taskId = availableTasks[index]
        val task: SlayerTask? = if (taskId != null) SlayerData.tasks.getItem(taskId) else null
        val displayName = task?.displayName ?: "N/A"
        return Button(x, y, w, h, I18n.func_135052_a("slayerMenu.selectTask", displayName)) {

            // After a pick the slot is cleared and every select button is disabled, with the
            // clicked one relabelled.
            availableTasks[index] = null
            RSMCPacketHandler.sendToServer(SelectSlayerTaskMessage(key, index, tier))
            updateButtonStates(false)
            it.message = I18n.func_135052_a("slayerMenu.taskSelected")
            it.active = false
        }
    }

    private fun Button.setLocation(newX: Int, newY: Int) {
        x = newX
        y = newY
    }

    /**
     * Converts the constructor offsets into absolute positions for the current screen size before
     * registering the buttons.
     */
    override fun init() {
        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2

        buttonSelectTask0.setLocation(xEdge + 6, yEdge + 15)
        buttonSelectTask1.setLocation(xEdge + 6, yEdge + 38)
        buttonSelectTask2.setLocation(xEdge + 6, yEdge + 61)
        buttonCancelTask.setLocation(xEdge + 6, yEdge + 122)

        addButton(buttonSelectTask0)
        addButton(buttonSelectTask1)
        addButton(buttonSelectTask2)
        addButton(buttonCancelTask)
    }

    override fun render(mouseX: Int, mouseY: Int, partialTick: Float) {
        renderBackground()
        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2
        GlStateManager.color4f(1f, 1f, 1f, 1f)
        GlStateManager.enableBlend()
        RenderHelper.func_74518_a()
        getMinecraft().field_71446_o.func_110577_a(SLAYER_UI_BACKGROUND)
        blit(xEdge, yEdge, 0, 0, xSize, ySize)
        // Text rows sit at fixed offsets below the panel top: title 5, points 84, task count 97,
        // current assignment 110.
        ScreenUtils.drawCenteredString(font, title.func_150254_d(), width / 2, yEdge + 5, 0x404040)
        ScreenUtils.drawCenteredString(font, I18n.func_135052_a("slayerMenu.slayerPoints", slayerManager.slayerPoints), width / 2, yEdge + 84, 0x404040)
        ScreenUtils.drawCenteredString(font, I18n.func_135052_a("slayerMenu.taskCount", slayerManager.taskCount), width / 2, yEdge + 97, 0x404040)
        renderCurrentAssignment(yEdge)
        super.render(mouseX, mouseY, partialTick)
    }

    private fun renderCurrentAssignment(yEdge: Int) {
        // Nothing is drawn without an assignment or when its task is null.
        val currentTask: SlayerAssignment = slayerManager.currentAssignment ?: return
        val slayerTask = currentTask.slayerTask ?: return
        val s = I18n.func_135052_a("slayerMenu.currentTask", currentTask.remaining, slayerTask.displayName)
        ScreenUtils.drawCenteredString(font, s, width / 2, yEdge + 110, 0x404040)
    }

    override fun isPauseScreen(): Boolean = false
}
