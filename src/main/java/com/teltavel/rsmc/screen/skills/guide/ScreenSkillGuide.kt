/*
 * Draws a centred, non-pausing guide panel for one skill, pairing a category list with a guide
 * list whose entries come from the selected category. Both lists are placed relative to the
 * panel's top-left corner, which is recomputed from the screen size on every render and scroll.
 * Scroll and click events go first to the category list and then to the guide list, and the first
 * one that reports handling them stops the chain.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.skill.Skill
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screen.Screen
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent
import java.text.DecimalFormat

class ScreenSkillGuide(
    private val skillsScreen: ScreenSkills,
    val skill: Skill,
    title: ITextComponent
) : Screen(title) {

    companion object {
        private val GUIDE_BACKGROUND = ResourceLocation("rsmc", "textures/gui/skill_guide.png")
        /**
         * For example, on a 400-pixel-wide screen the panel's left edge is (400 - 256) / 2 = 72.
         */
        private const val xSize = 256
        private const val ySize = 240
        private val DECIMAL_FORMAT = DecimalFormat("#,###.#")
    }

    private val skillGuide = skill.skillBase.skillGuide
    private val categoryList = GuiSkillGuideCategoryList(184, 12, skillGuide.categories)
    /**
     * The lambda reads the selected category each time it is called, so picking another category
     * changes the guides without rebuilding this list.
     */
    private val guideList = GuiSkillGuideGuideList(this, 8, 12) { skillGuide.getGuides(categoryList.currentElement) }

    override fun mouseScrolled(mouseX: Double, mouseY: Double, amount: Double): Boolean {
        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2

        if (categoryList.mouseScrolled(xEdge, yEdge, mouseX, mouseY, amount)) return true

        if (guideList.mouseScrolled(xEdge, yEdge, mouseX, mouseY, amount)) return true

        return false
    }

    override fun onClose() {
        // Closing passes along the skills screen this guide was opened from, instead of using the
        // default close behaviour.
        Minecraft.func_71410_x().func_147108_a(skillsScreen)
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Only the button reaches the lists, and the coordinates go only to the superclass.
        if (categoryList.mouseClicked(button)) return true

        if (guideList.mouseClicked(button)) return true

        return super.mouseClicked(mouseX, mouseY, button)
    }

    /**
     * Returns true if this is a pausing screen.
     */
    override fun isPauseScreen(): Boolean {
        return false
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        renderBackground()

        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2

        // The colour is reset to opaque white so that the background texture is drawn without a
        // tint.
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        GlStateManager.enableBlend()

        RenderHelper.func_74518_a()

        getMinecraft().field_71446_o.func_110577_a(GUIDE_BACKGROUND)
        blit(xEdge, yEdge, 0, 0, xSize, ySize)

        val xCenter = width / 2
        val title = skill.skillBase.displayName.func_150254_d() + " Skill Guide"

        drawTextNoShadow(title, xCenter, yEdge + 3, 0)
        // A colour of 0 gives black text, and the offsets 3 and 229 place the title and the hint
        // at the top and bottom of the 240-pixel-high panel.
        drawTextNoShadow("Hold SHIFT for tooltips, CTRL to scroll faster", xCenter, yEdge + 229, 0)

        categoryList.drawScreen(xEdge, yEdge, mouseX, mouseY, width, height)
        guideList.drawScreen(xEdge, yEdge, mouseX, mouseY, width, height)
    }

    private fun drawTextNoShadow(text: String, xPos: Int, yPos: Int, color: Int) {
        // Half the text width is subtracted so that xPos becomes the text's centre, e.g. text 100
        // wide at xPos 200 starts at 150.
        val centerX = xPos - font.func_78256_a(text) / 2
        font.func_211126_b(text, centerX.toFloat(), yPos.toFloat(), color)
    }
}
