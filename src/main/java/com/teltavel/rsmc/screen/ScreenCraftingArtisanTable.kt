/*
 * Draws the artisan table crafting screen: the background at the screen's origin offsets, a
 * progress arrow copied from the texture at u 176, and the title and inventory name. render dims
 * the world, lets the base screen draw its layers and slots, then makes the final mouse-position
 * call.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerArtisanTable
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.ResourceLocation

private val CRAFTING_GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/artisan_table.png")

class ScreenCraftingArtisanTable(private val artisanTable: ContainerArtisanTable, playerInventory: PlayerInventory, name: ITextComponent): ContainerScreen<ContainerArtisanTable>(artisanTable, playerInventory, name){

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        this.func_191948_b(mouseX, mouseY)
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        minecraft?.field_71446_o?.func_110577_a(CRAFTING_GUI_TEXTURE)
        val i = this.field_147003_i
        val j = this.field_147009_r
        this.blit(i, j, 0, 0, this.field_146999_f, this.field_147000_g)
        // The 17-pixel-tall arrow widens rightward from panel offset 94, 34, with its width taken
        // from getProgressLevel.
        this.blit(i + 94, j + 34, 176, 0, getProgressLevel(), 17)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        val s = this.title.func_150254_d()
        ScreenUtils.drawCenteredString(font, s, this.field_146999_f/2, 4, 4210752)
        val inventoryName = this.field_213127_e.func_145748_c_()
        // The inventory name is left-aligned at x 8, 94 pixels above the panel's bottom edge.
        this.font.func_211126_b(inventoryName.func_150254_d(), 8.0f, (this.field_147000_g - 96 + 2).toFloat(), 4210752)
    }

    // Progress times 24, truncated, so 0.5 gives 12 pixels.
    private fun getProgressLevel(): Int {
        val progress = artisanTable.getProgressFloat()
        return (progress * 24).toInt()
    }
}
