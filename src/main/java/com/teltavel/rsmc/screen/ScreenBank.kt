/*
 * Draws a paged bank screen: a centred 176 by 240 background, the neighbouring page numbers, the
 * title and inventory label, and a tag-based count on each slot whose stack has NBT. render dims
 * the world, lets the base screen draw its layers and slots, overlays those counts, then makes the
 * final mouse-position call so it comes last.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.container.ContainerBank
import com.teltavel.rsmc.util.NumberUtils
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.ResourceLocation

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/bank.png")

class ScreenBank(private val bank: ContainerBank, playerInventory: PlayerInventory, name: ITextComponent) : ContainerScreen<ContainerBank>(bank, playerInventory, name) {

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        Minecraft.func_71410_x().field_71446_o.func_110577_a(GUI_TEXTURE)
        // Centres the 176-wide panel, so a screen 480 wide gives i = 152.
        val i = (this.width - field_146999_f) / 2
        val j = (this.height - field_147000_g) / 2
        this.blit(i, j, 0, 0, this.field_146999_f, this.field_147000_g)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {

        val currPage = bank.bankInventory.currentPageIndex + 1
        val maxPages = bank.bankInventory.totalPages
        // Pages wrap around: with 3 pages, page 1 shows 3 on the left and 2 on the right, page 3
        // shows 2 and 1, and with a single page both sides show 1.
        val leftPage = if (currPage - 1 == 0) maxPages else currPage - 1
        val rightPage = if (currPage + 1 > maxPages) 1 else currPage+1

        ScreenUtils.drawCenteredString(font, "$leftPage", 16, 148, 4210752)
        ScreenUtils.drawCenteredString(font, "$rightPage", 160, 148, 4210752)

        val s = this.title.func_150254_d()
        ScreenUtils.drawCenteredString(font, s, this.field_146999_f/2, 4, 0xFFFF00)
        val inventoryName = this.field_213127_e.func_145748_c_()
        val inventoryText = inventoryName.func_150254_d()
        // With the 240 panel height this lands at y 148, the same row as the page numbers.
        ScreenUtils.drawCenteredString(font, inventoryText, this.field_146999_f/2, this.field_147000_g - 96 + 4, 4210752)
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        drawNotedItems()
        this.func_191948_b(mouseX, mouseY)
    }

    // Divides by the largest power of a thousand not above n and converts to an Int, so 1,200
    // becomes "1k" and 3,400,000 becomes "3m"; values below 1,000, including zero and negatives,
    // come back unchanged with no suffix.
    private fun abbreviate(n: Int): String {
        var num = n
        var mod = ""
        if(num >= 1000000000){
            num = (NumberUtils.floorToNearest(n / 1e9, 1.0)).toInt()
            mod = "b"
        }else if(num >= 1000000){
            num = (NumberUtils.floorToNearest(n / 1e6, 1.0)).toInt()
            mod = "m"
        }else if(num >= 1000){
            num = (NumberUtils.floorToNearest(n / 1e3, 1.0)).toInt()
            mod = "k"
        }
        return "$num${mod}"
    }

    private fun drawNotedItems(){
        val guiX = (this.width - this.field_146999_f) / 2
        val guiY = (this.height - this.field_147000_g) / 2

        GlStateManager.translatef(0.0f, 0.0f, 32.0f)
        GlStateManager.color3f(1.0f, 1.0f, 1.0f)
        RenderHelper.func_74520_c()
        // Both depth values are raised to 200 so the items and labels draw above the slots, and
        // both are reset to 0 at the end.
        this.blitOffset = 200
        this.itemRenderer.field_77023_b = 200f

        for (slot in this.field_147002_h.field_75151_b) {
            val stack = slot.func_75211_c()
            // Only stacks with an NBT tag are drawn here, and the count comes from the tag's
            // "Count" integer, not the stack's own size.
            val nbt = stack.func_77978_p() ?: continue
            val count = nbt.func_74762_e("Count")
            val rendX = slot.field_75223_e + guiX
            val rendY = slot.field_75221_f + guiY

            var font = stack.func_77973_b().getFontRenderer(stack)
            if (font == null) {
                font = this.font
            }
            // Empty text keeps the vanilla stack count from being drawn
            itemRenderer.func_180453_a(font, stack, rendX, rendY, "")

            if(count > 1){
                val amount = abbreviate(count)

                GlStateManager.disableLighting()
                GlStateManager.disableDepthTest()
                GlStateManager.disableBlend()

                // The colour tiers use the same cut-offs as abbreviate, so each suffix gets its
                // own colour and the two must change together.
                val color = if(count >= 1000000000) Colors.COLOR_ORANGE else if(count >= 1000000) Colors.COLOR_MAGENTA else if(count >= 1000) Colors.COLOR_GREEN else Colors.COLOR_WHITE

                // Half-scale text centred 9 pixels right of and 12 pixels below the slot's corner.
                RenderUtils.drawCenteredScaledText(0.5f, amount, rendX + 9, rendY + 12, color)

                GlStateManager.enableBlend()
                GlStateManager.enableLighting()
                GlStateManager.enableDepthTest()
                GlStateManager.enableBlend()
            }
        }

        this.blitOffset = 0
        this.itemRenderer.field_77023_b = 0f
    }

    init {
        this.field_146999_f = 176
        this.field_147000_g = 240
    }
}
