/*
 * Draws a spell book panel with a background, a nine-column grid of spell icons, the page number
 * and the book title. Spells are read from ContainerSpellBook.getVisibleSpells() each frame, and
 * requirement checks use the player from the inventory. After normal container rendering, render()
 * hit-tests the mouse against the grid and draws a custom tooltip with the spell's name,
 * requirements, description and rune stacks.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerSpellBook
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.FontRenderer
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.item.ItemStack
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.ResourceLocation

private val BACKGROUND = ResourceLocation("rsmc", "textures/gui/container/spell_book.png")

class ScreenSpellBook(private val spellBook: ContainerSpellBook, playerInventory: PlayerInventory, name: ITextComponent) :
    ContainerScreen<ContainerSpellBook>(spellBook, playerInventory, name), ScreenAccess {

    private val usingPlayer: PlayerEntity = playerInventory.field_70458_d
    private var zLevel = 0f

    // Panel width and height; every centring calculation here reads these two fields.
    init {
        field_146999_f = 176
        field_147000_g = 214
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1f, 1f, 1f, 1f)
        Minecraft.func_71410_x().field_71446_o.func_110577_a(BACKGROUND)
        val guiLeft = (width - field_146999_f) / 2
        val guiTop = (height - field_147000_g) / 2
        blit(guiLeft, guiTop, 0, 0, field_146999_f, field_147000_g)
        renderSpells(guiLeft, guiTop)
    }

    private fun renderSpells(xEdge: Int, yEdge: Int) {
        val visibleSpells = spellBook.getVisibleSpells()
        for ((index, spell) in visibleSpells.withIndex()) {
            val requirements = spell.requirements
            // Spells the player can't access are drawn at half brightness.
            val shade = if (!requirements.canAccess(usingPlayer)) {
                0.5f
            } else {
                1f
            }
            GlStateManager.color3f(shade, shade, shade)
            // Nine icons per row on an 18-pixel pitch, starting 8 right and 13 down; index 10
            // lands at column 1, row 1, at xEdge + 26, yEdge + 31.
            val x = index % 9
            val y = index / 9
            Minecraft.func_71410_x().field_71446_o.func_110577_a(spell.spellIcon)
            blit(xEdge + x * 18 + 8, yEdge + y * 18 + 13, 0f, 0f, 16, 16, 16, 16)
        }
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        // The page index is zero-based, so it is shown plus one; these positions are given without
        // the guiLeft and guiTop offset.
        val currentPage = spellBook.selectedPageIndex + 1
        ScreenUtils.drawCenteredString(font, currentPage.toString(), 141, 115, 0x404040)
        ScreenUtils.drawCenteredString(font, spellBook.getSelectedSpellBook().name + " " + title.func_150254_d(),
            field_146999_f / 2, 4, 0x404040)
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        val xEdge = (width - field_146999_f) / 2
        val yEdge = (height - field_147000_g) / 2
        func_191948_b(mouseX, mouseY)
        // The spell tooltip is drawn last, so it sits over everything else.
        renderSpellToolTip(mouseX, mouseY, xEdge, yEdge)
    }

    // Checks only the first five rows (45 cells); bounds are inclusive, so each hit area is 17
    // pixels square, and the first matching cell ends the search.
    private fun renderSpellToolTip(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
        val columnStart = 8
        val rowStart = 13
        for (y in 0 until 5) {
            for (x in 0 until 9) {
                val xMin = xEdge + (18 * x) + columnStart
                val xMax = xMin + 16
                if (xMin <= mouseX && xMax >= mouseX) {
                    val yMin = yEdge + (18 * y) + rowStart
                    val yMax = yMin + 16
                    if (yMin <= mouseY && yMax >= mouseY)  {
                        // getOrNull leaves cells past the end of the spell list without a tooltip.
                        spellBook.getVisibleSpells().getOrNull(x + y * 9)?.apply {
                            renderTooltip(this , mouseX, mouseY, font)
                            return
                        }
                    }
                }
            }
        }
    }

    override fun getZLevel(): Float = zLevel

    override fun setZLevel(zLevel: Float) {
        this.zLevel = zLevel
    }

    override fun drawGradRect(x1: Int, x2: Int, y1: Int, y2: Int, c1: Int, c2: Int) {
        fillGradient(x1, x2, y1, y2, c1, c2)
    }

    private fun makeListForTooltip(spell: MagicSpell): List<String> = mutableListOf<String>().apply {
        add(spell.name)
        val requirements = spell.requirements
        addAll(requirements.getTextComponents(usingPlayer).map { it.func_150254_d() })
        addAll(spell.description)
    }

    private fun renderTooltip(spell: MagicSpell, mouseX: Int, mouseY: Int, font: FontRenderer) {
        val strings = makeListForTooltip(spell)
        if (strings.isEmpty()) return
        val runes = spell.runes
        GlStateManager.disableRescaleNormal()
        RenderHelper.func_74518_a()
        GlStateManager.disableLighting()
        GlStateManager.disableDepthTest()
        // The width is the widest line but at least 18 pixels per rune, so three runes force at
        // least 54.
        val width = strings.map { font.func_78256_a(it) }.max().coerceAtLeast(runes.size * 18)

        var tooltipX = mouseX + 12
        var tooltipY = mouseY - 12
        val baseHeight = 8
        var tooltipHeight = baseHeight
        // Height is 8 for the first line, plus 2 and then 10 per further line, plus 20 for a rune
        // row; three lines with runes give 8 + 22 + 20 = 50.
        if (strings.size > 1) tooltipHeight += 2 + (strings.size - 1) * 10
        if (runes.isNotEmpty()) tooltipHeight += 20
        // A tooltip that would pass the right edge flips to the left of the cursor; one that would
        // pass the bottom is pulled up to fit.
        if (tooltipX + width > this.width) tooltipX -= 28 + width
        if (tooltipY + tooltipHeight + 6 > this.height) tooltipY = this.height - tooltipHeight - 6
        // Raised z so the tooltip draws above slot contents; reset to 0 at the end.
        blitOffset = 300
        itemRenderer.field_77023_b = 300.0f
        val bgColor = -267386864
        // Five fills build the background, leaving the outer corners uncovered.
        fillGradient(tooltipX - 3, tooltipY - 4, tooltipX + width + 3, tooltipY - 3, bgColor, bgColor)
        fillGradient(tooltipX - 3, tooltipY + tooltipHeight + 3, tooltipX + width + 3, tooltipY + tooltipHeight + 4, bgColor, bgColor)
        fillGradient(tooltipX - 3, tooltipY - 3, tooltipX + width + 3, tooltipY + tooltipHeight + 3, bgColor, bgColor)
        fillGradient(tooltipX - 4, tooltipY - 3, tooltipX - 3, tooltipY + tooltipHeight + 3, bgColor, bgColor)
        fillGradient(tooltipX + width + 3, tooltipY - 3, tooltipX + width + 4, tooltipY + tooltipHeight + 3, bgColor, bgColor)
        val borderTop = 1347420415
        // Top border colour with each RGB channel halved
        val borderBottom = (borderTop and 16711422) shr 1 or (borderTop and -16777216)
        // Four one-pixel border lines just inside the background, each shading from borderTop to
        // borderBottom.
        fillGradient(tooltipX - 3, tooltipY - 3 + 1, tooltipX - 3 + 1, tooltipY + tooltipHeight + 3 - 1, borderTop, borderBottom)
        fillGradient(tooltipX + width + 2, tooltipY - 3 + 1, tooltipX + width + 3, tooltipY + tooltipHeight + 3 - 1, borderTop, borderBottom)
        fillGradient(tooltipX - 3, tooltipY - 3, tooltipX + width + 3, tooltipY - 3 + 1, borderTop, borderBottom)
        fillGradient(tooltipX - 3, tooltipY + tooltipHeight + 2, tooltipX + width + 3, tooltipY + tooltipHeight + 3, borderTop, borderBottom)
        for (lineIndex in 0 until strings.size) {
            var line = strings[lineIndex]
            // A line without its own leading § code gets one, with the first line given a
            // different code from the rest.
            if (!line.startsWith("§")) {
                line = "§" + if (lineIndex == 0) Integer.toHexString(4) + line else '7'.toString() + line
            }
            font.func_175063_a(line, tooltipX.toFloat(), tooltipY.toFloat(), -1)
            // The extra 2 pixels after the first line match the 2 added to tooltipHeight.
            if (lineIndex == 0) {
                tooltipY += 2
            }
            tooltipY += 10
        }
        // tooltipY now lies below the last text line, so the runes form a row there at the same
        // 18-pixel pitch used for the width.
        for (i in 0 until runes.size) {
            val rune = runes[i]
            val xOffset = i * 18
            drawItemStack(rune, tooltipX + xOffset + 1, tooltipY + 1)
        }
        blitOffset = 0
        itemRenderer.field_77023_b = 0.0f
        GlStateManager.enableLighting()
        GlStateManager.enableDepthTest()
        RenderHelper.func_74519_b()
        GlStateManager.enableRescaleNormal()
    }

    private fun drawItemStack(stack: ItemStack, x: Int, y: Int) {
        GlStateManager.translatef(0.0f, 0.0f, 32.0f)
        GlStateManager.color3f(1.0f, 1.0f, 1.0f)
        blitOffset = 200
        itemRenderer.field_77023_b = 200.0f
        // Uses the item's own font renderer when it supplies one, otherwise the screen font, for
        // the count overlay.
        val font: FontRenderer = stack.func_77973_b().getFontRenderer(stack) ?: this.font
        itemRenderer.func_180450_b(stack, x, y)
        itemRenderer.func_180453_a(font, stack, x, y, stack.func_190916_E().toString())
        blitOffset = 0
        itemRenderer.field_77023_b = 0.0f
    }
}
