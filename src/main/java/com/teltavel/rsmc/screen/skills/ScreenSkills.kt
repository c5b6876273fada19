/*
 * Shows a skills window centred on the screen, with a 3-column by 10-row grid of modules built
 * once from the player's skills when the screen is constructed. Each frame draws the background
 * texture and titles, then each module, then a hover highlight and tooltip on top. Hovering and
 * clicking both turn the mouse position into a grid slot with the same box geometry, and a click
 * is passed to that slot's module. The game keeps running while the screen is open.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.screen.ScreenAccess
import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.AbstractGui
import net.minecraft.client.renderer.RenderHelper
import net.minecraft.client.resources.I18n
import net.minecraft.client.gui.screen.Screen
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.util.ResourceLocation

private val SKILLS_BACKGROUND = ResourceLocation("rsmc", "textures/gui/skills.png")

class ScreenSkills(private val thePlayer: PlayerEntity): Screen(TranslationTextComponent("gui.skills")), ScreenAccess {
	
	//zlevel accessor
	private var zLevel: Float = 0.0f
	override fun getZLevel() = zLevel
	// Lets ScreenAccess users read and change the depth value used by this screen.
	override fun setZLevel(zLevel: Float) { this.zLevel = zLevel }
	
	private val xSize = 122
	private val ySize = 213
	// Built during construction, so it reads the player's skills as they are when the screen
	// opens.
	private val skillBoxes = createSkillBoxes()
	
	//protected fillGradient
	override fun drawGradRect(x1: Int, x2: Int, y1: Int, y2: Int, c1: Int, c2: Int) {
		// Makes the protected fillGradient callable through ScreenAccess.
		fillGradient(x1, x2, y1, y2, c1, c2)
	}
	
	/**
	 * Draws the screen and all the components in it.
	 */
	
	override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
		
		renderBackground()
		
		// Centres the window; for example, a width of 322 gives xEdge (322 - 122) / 2 = 100.
		val xEdge = (this.width - this.xSize)/2
		val yEdge = (this.height - this.ySize)/2
		
		this.renderWindow(xEdge, yEdge)
		this.renderSkills(mouseX, mouseY, xEdge, yEdge)
		// Drawn last so the highlight and tooltip sit above the skill boxes.
		this.drawMouseOver(mouseX, mouseY, xEdge, yEdge)
	}
	
	override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
		
		getModule(mouseX.toInt(), mouseY.toInt())?.let {
			// The module's result decides whether the click is consumed, so super is skipped for
			// any grid slot.
			return it.click(this, this.thePlayer, button)
		}
		
		return super.mouseClicked(mouseX, mouseY, button)
	}
	
	private fun renderWindow(xEdge: Int, yEdge: Int) {
		
		GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
		GlStateManager.enableBlend()
		RenderHelper.func_74518_a()
		getMinecraft().field_71446_o.func_110577_a(SKILLS_BACKGROUND)
		
		blit(xEdge, yEdge, 0, 0, xSize, ySize)
		
		ScreenUtils.drawCenteredString(this.font, I18n.func_135052_a("gui.skills"), this.width /2, yEdge + 6, 4210752)
		ScreenUtils.drawCenteredString(this.font, "Combat Level: ${thePlayer.rsmc.skills.combatLevel}", this.width /2, yEdge + 200, 4210752)
	}
	
	private fun drawMouseOver(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int): Boolean {
		val columnStart = 8
		val boxWidth = 34
		val rowStart = 18
		val boxHeight = 16
		val columns = 3
		val rows = 10
		
		//find if mouseover
		for(x in 0 until columns) {
			for(y in 0 until rows) {
				// Boxes are 34 wide with a 2-pixel gap, so column 2 spans xEdge + 80 to xEdge +
				// 114, and both edges count as inside.
				val xMin = xEdge + (boxWidth + 2)*x + columnStart
				val xMax = xMin + boxWidth
				
				if(xMin <= mouseX && xMax >= mouseX) {
					
					val yMin = yEdge + (boxHeight + 2)*y + rowStart
					val yMax = yMin + boxHeight
				
					if(yMin <= mouseY && yMax >= mouseY) {
						// The hovered box gets a translucent white overlay whether or not the slot
						// holds a skill.
						AbstractGui.fill(xMin, yMin, xMax, yMax, 0x30ffffff)
						
						getModule(mouseX, mouseY)?.let {
							val tip = it.tooltip()
							RenderUtils.drawTooltip(this, tip, mouseX, mouseY, it.color)
							return true
						}
						
						return true
					}
				}
			}
		}
		
		return false
	}
	
	private fun renderSkills(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
		skillBoxes.forEach {
			it.render(mouseX, mouseY, xEdge, yEdge, this.font)
		}
	}
	
	private fun getModule(x: Int, y: Int): SkillGuiModule? {
		val xEdge = (this.width - this.xSize)/2
		val yEdge = (this.height - this.ySize)/2
		
		// Rejects points outside the window before scanning the grid.
		if(x < xEdge || x > xEdge + this.xSize || y < yEdge || y > yEdge + this.ySize) return null
		
		val columnStart = 8
		val boxWidth = 34
		val rowStart = 18
		val boxHeight = 16
		val columns = 3
		val rows = 10
		
		//find if mouseover
		for(columnNumber in 0 until columns) {
			for(rowNumber in 0 until rows) {
				val xMin = xEdge + (boxWidth + 2)*columnNumber + columnStart
				val xMax = xMin + boxWidth
				
				if(xMin <= x && xMax >= x) {
					val yMin = yEdge + (boxHeight + 2)*rowNumber + rowStart
					val yMax = yMin + boxHeight
					
					if(yMin <= y && yMax >= y) {
						// Row-major index, so column 2 of row 9 gives 2 + 27 = 29, matching the
						// layout in createSkillBoxes.
						val index = columnNumber + rowNumber*3
						return skillBoxes[index]
					}
				}
			}
		}
		
		return null
	}
	
	/**
	 * Returns true if this is a pausing screen.
	 */
	
	override fun isPauseScreen(): Boolean {
		return false
	}
	
	private fun createSkillBoxes(): Array<SkillGuiModule> {
		val colorRed = Integer.toHexString(0x4)
		val colorCyan = Integer.toHexString(0xB)
		val skillList = thePlayer.rsmc.skills
		// Slots with no skill keep EmptyModule, so every index from 0 to 29 returns a module.
		val ret = Array<SkillGuiModule>(30) { EmptyModule }
		
		Skills.skills.forEach { base ->
			val skill = skillList.getSkill(base)
			val coordinates = base.coordinates
			val x = coordinates.first
			val y = coordinates.second
			// Coordinates outside the 3 by 10 grid give an index that throws. Two skills at the
			// same place leave only the later one.
			val index = x + y*3
			ret[index] = SkillModule(colorRed, skill, this, x, y)
		}
		
		//hacky but eh
		ret[27] = TotalModule(colorCyan, this, 0, 9, skillList, "tooltip.total.levels") {
			it.totalLevel.toString()
		}
		
		ret[29] = TotalModule(colorCyan, this, 2, 9, skillList, "tooltip.total.exp") {
			DECIMAL_FORMAT.format(it.totalExp)
		}
		
		return ret
	}
}
