/*
 * Draws a chest-style screen for an item's inventory, sized from the container's row count. The
 * height is set once at construction, and the background is cut from the game's generic_54 chest
 * texture in two pieces, so any row count fits.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerItemInventory
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val CHEST_TEXTURE = ResourceLocation("textures/gui/container/generic_54.png")

// A chest-like screen with as many rows as the item's inventory needs.
class ScreenItemInventory(private val itemInventory: ContainerItemInventory, playerInventory: PlayerInventory, name: ITextComponent) :
    ContainerScreen<ContainerItemInventory>(itemInventory, playerInventory, name) {

    init {
        // Each row is 18 pixels, so 3 rows give 114 + 54 = 168.
        this.field_147000_g = 114 + itemInventory.rows * 18
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        this.func_191948_b(mouseX, mouseY)
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        minecraft?.field_71446_o?.func_110577_a(CHEST_TEXTURE)
        val i = this.field_147003_i
        val j = this.field_147009_r
        // the top with the item's rows, then the player's part of the chest texture
        this.blit(i, j, 0, 0, this.field_146999_f, itemInventory.rows * 18 + 17)
        // With 3 rows the top piece is 71 high, so the player's part, read from texture y 126,
        // starts at j + 71.
        this.blit(i, j + itemInventory.rows * 18 + 17, 0, 126, this.field_146999_f, 96)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        this.font.func_211126_b(this.title.func_150254_d(), 8.0f, 6.0f, 4210752)
        // The label sits 94 above the bottom edge; with 3 rows the height is 168 and the label
        // lands at y 74.
        this.font.func_211126_b(this.field_213127_e.func_145748_c_().func_150254_d(), 8.0f, (this.field_147000_g - 96 + 2).toFloat(), 4210752)
    }
}
