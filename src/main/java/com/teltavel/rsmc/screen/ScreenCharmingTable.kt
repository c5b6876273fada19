/*
 * Draws the charming table screen: a background, a bottom-up progress bar, an item icon for each
 * charm button holding a charm and for the selected charm, and tooltips for whichever of those
 * slots matches the hovered slot. render draws the icons after the base screen so they sit on the
 * slots, then makes the final mouse-position call, then draws the button tooltips last so they
 * overlay everything.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerCharmingTable
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Slot
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.ResourceLocation

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/charming_table.png")

class ScreenCharmingTable(private val charmingTable: ContainerCharmingTable, playerInventory: PlayerInventory, name: ITextComponent): ContainerScreen<ContainerCharmingTable>(charmingTable, playerInventory, name) {
    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        drawButtonSlots()
        this.func_191948_b(mouseX, mouseY)
        renderButtonTooltip(mouseX, mouseY)
    }

    private fun renderButtonTooltip(mouseX: Int, mouseY: Int){
        val buttons: List<Slot> = charmingTable.charmButtons
        val selectedCharm = charmingTable.selectedCharm
        // i tracks the position in charmButtons so each button is looked up with getCharmInSlot at
        // the same index; it must advance even for buttons without a charm.
        var i = 0
        for(s in buttons){
            // Only the button equal to this.field_147006_u gets a tooltip, and only if it holds a
            // charm.
            if(this.field_147006_u == s){
                val charm = charmingTable.getCharmInSlot(i)
                if(charm != null){
                    val tooltip = charm.tooltip
                    this.renderTooltip(tooltip, mouseX, mouseY)
                }
            }
            ++i
        }
        if(selectedCharm != null){
            // The selected charm's tooltip shows over the currentCharm slot, separately from the
            // buttons.
            if(this.field_147006_u == charmingTable.currentCharm){
                val tooltip = selectedCharm.tooltip
                this.renderTooltip(tooltip, mouseX, mouseY)
            }
        }
    }


    private fun drawButtonSlots() {
        val buttons: List<Slot> = charmingTable.charmButtons
        var i = 0
        for(s in buttons){
            val charm = charmingTable.getCharmInSlot(i)
            if(charm != null){
                // Slot positions are relative to the panel, so the same origin offsets used for
                // the background are added.
                val slotX: Int = s.field_75223_e + this.field_147003_i
                val slotY: Int = s.field_75221_f + this.field_147009_r
                itemRenderer.func_184391_a(Minecraft.func_71410_x().field_71439_g, charm.itemIcon, slotX, slotY)
            }
            ++i
        }
        val selectedCharm = charmingTable.selectedCharm
        if(selectedCharm != null){
            itemRenderer.func_184391_a(Minecraft.func_71410_x().field_71439_g, selectedCharm.itemIcon, field_147003_i + charmingTable.currentCharm.field_75223_e, field_147009_r + charmingTable.currentCharm.field_75221_f)
        }
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        minecraft?.field_71446_o?.func_110577_a(GUI_TEXTURE)
        val i = this.field_147003_i
        val j = this.field_147009_r
        this.blit(i, j, 0, 0, this.field_146999_f, this.field_147000_g)
        val progressY = getProgressLevel()
        // The bar fills from the bottom up
        val flippedY = 54 - progressY
        // The bottom edge stays at j + 70: progress 0.25 gives a height of 13 and flippedY 41, so
        // texture rows 41 to 53 draw from j + 57.
        this.blit(i + 30, j + 16 + flippedY, 176, flippedY, 8, progressY)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        val s = this.title.func_150254_d()
        ScreenUtils.drawCenteredString(font, s, this.field_146999_f/2, 4, 4210752)
        val inventoryName = this.field_213127_e.func_145748_c_()
        this.font.func_211126_b(inventoryName.func_150254_d(), 8.0f, (this.field_147000_g - 96 + 2).toFloat(), 4210752)
    }

    // Maps progress to a 0 to 54 pixel height by truncation.
    private fun getProgressLevel(): Int {
        val progress = charmingTable.getProgressFloat()
        return (progress * 54).toInt()
    }
}
