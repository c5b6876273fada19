/*
 * Replaces the vanilla health, food, air and armour overlay with a custom client HUD. On the ALL
 * overlay pass it draws bordered bars for health, stamina and air, and up to three cooldown bars
 * stacked on the right of centre. It then draws tracked-skill panels, a recent-experience bar and
 * a coin counter. The resource and cooldown bars all end in drawBorderedBox, and the cooldown bars
 * share one "lastAttack" timestamp from the player's persistent data. renderRecentExpOverlay is
 * the only method that changes player data: it clears lastExpMessage once it is older than seven
 * seconds.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.RightClickAttackProvider
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.skill.combat.getWeaponDetails
import com.teltavel.rsmc.util.NumberUtils
import com.teltavel.rsmc.util.RenderUtils
import java.awt.Color
import java.text.DecimalFormat
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.AbstractGui
import net.minecraft.client.resources.I18n
import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack
import net.minecraft.tags.FluidTags
import net.minecraft.util.ResourceLocation
import net.minecraftforge.client.event.RenderGameOverlayEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.client.config.GuiUtils
import org.lwjgl.opengl.GL11

object ClientGuiRenderHandler {
  /**
   * Vanilla icon sheet; renderRecentExpOverlay draws the empty and filled experience-bar rows from
   * it at v 64 and 69.
   */
  private val icons = ResourceLocation("minecraft", "textures/gui/icons.png")

  /**
   * Vanilla overlay elements whose Pre event is cancelled so that only the custom bars show for
   * them.
   */
  private val canceledTypes = arrayOf(
    RenderGameOverlayEvent.ElementType.HEALTH,
    RenderGameOverlayEvent.ElementType.FOOD,
    RenderGameOverlayEvent.ElementType.AIR,
    RenderGameOverlayEvent.ElementType.ARMOR
  )

  /**
   * Runs once per overlay element each frame. It cancels the listed vanilla elements on their own
   * passes and does all custom drawing only on the ALL pass, so nothing is drawn twice.
   */
  @SubscribeEvent
  fun renderGameOverlay(event: RenderGameOverlayEvent.Pre) {
    val mc = Minecraft.getInstance()

    // If the GUI is hidden and no screen is open, don't render.
    if (!Minecraft.isGuiEnabled()  && mc.currentScreen == null) return
    // The cancel comes before the ALL check because the listed types never reach the drawing code
    // below.
    if (event.type in canceledTypes){
      event.isCanceled = true
    }

    // If not rendering all elements, do not render.
    if (event.type != RenderGameOverlayEvent.ElementType.ALL) return

    // Bars are drawn first and the HUD panels last, so the panels paint over anything they
    // overlap.
    renderHealth(mc)
    renderStamina(mc)
    renderAir(mc)
    renderLeftClickCooldown(mc)
    renderRightClickCooldown(mc)
    renderBoundSpellCooldown(mc)
    renderHUD(mc)
  }

  private fun renderAir(mc: Minecraft) {
    val player = mc.player

    // The bar shows while the eyes are under water and, after surfacing, until air climbs back to
    // 300.
    if (player.areEyesInFluid(FluidTags.WATER) || player.air < 300) {
      val color = Colors.COLOR_BLUE

      // The bar sits 51 px above the bottom edge, or 62 px while riding.
      val additional = if (player.ridingEntity == null) -51 else -62
      renderPoints(mc, 10, additional, color, { airPoints }, { airMax })
    }
  }

  private fun renderLeftClickCooldown(mc: Minecraft) {
    val player = mc.player

    val lastAttack = player.persistentData.getLong("lastAttack")
    val weaponStack = player.heldItemMainhand
    val fs = player.rsmc.equipment.fightingStyle
    val details = weaponStack.getWeaponDetails()
    // Without weapon details a base time of 2400 ms is used; the fighting style then adjusts
    // whichever base applies.
    val attackTime = fs.getAttackTime(details?.getMeleeAttackTime(weaponStack) ?: 2400)
    val time = System.currentTimeMillis()

    // Once the cooldown has passed, nothing is drawn, so the bar only exists while elapsed time is
    // at most attackTime.
    if (lastAttack + attackTime < time) return

    val currentTime = time - lastAttack

    val window = mc.mainWindow
    val width: Int = window.scaledWidth
    val height: Int = window.scaledHeight

    // Used as the left edge, so the 80 px box starts 92 px right of centre. The three cooldown
    // rows sit at height minus 12, 23 and 34, which is 11 px apart.
    val right: Int = width / 2 + 92
    val top: Int = height - 12
    // The label shows elapsed and total seconds, each rounded by NumberUtils.roundToNearest with a
    // 0.1 step.
    val text = "${NumberUtils.roundToNearest(currentTime / 1000.0, 0.1)}/${NumberUtils.roundToNearest(attackTime / 1000.0, 0.1)}"

    drawBorderedBox(right, top, 80, 10, currentTime.toInt(), attackTime.toInt(), 1, Color.WHITE.rgb, Color.BLACK.rgb, 0xFFCCCC00.toInt(), 0xFFB20000.toInt(), text)
  }

  /**
   * Pairs the stack with its item when the item implements RightClickAttackProvider, otherwise
   * yields null.
   */
  private fun ItemStack.getProvider() = (item as? RightClickAttackProvider)?.let { this to it }

  private fun renderRightClickCooldown(mc: Minecraft) {
    val player = mc.player

    val lastAttack = player.persistentData.getLong("lastAttack")
    // The main hand wins; the off hand is checked only when the main hand has no provider, and the
    // method returns when neither does.
    val (stack, provider) = player.heldItemMainhand.getProvider() ?: player.heldItemOffhand.getProvider() ?: return

    val fs = player.rsmc.equipment.fightingStyle
    val attackTime = fs.getAttackTime(provider.getAttackTime(stack))
    val time = System.currentTimeMillis()

    if (lastAttack + attackTime < time) return

    val currentTime = time - lastAttack

    val window = mc.mainWindow
    val width: Int = window.scaledWidth
    val height: Int = window.scaledHeight

    val right: Int = width / 2 + 92
    val top: Int = height - 23
    val text = "${NumberUtils.roundToNearest(currentTime / 1000.0, 0.1)}/${NumberUtils.roundToNearest(attackTime / 1000.0, 0.1)}"

    drawBorderedBox(right, top, 80, 10, currentTime.toInt(), attackTime.toInt(), 1, Color.WHITE.rgb, Color.BLACK.rgb, 0xFF00CCCC.toInt(), 0xFFB20000.toInt(), text)
  }

  private fun renderBoundSpellCooldown(mc: Minecraft) {
    val player = mc.player

    val lastAttack = player.persistentData.getLong("lastAttack")
    val spell = player.rsmc.boundSpell
    // Returns when MagicSpells has no item for the bound spell.
    val item = spell.let(MagicSpells::getItem) ?: return

    val fs = player.rsmc.equipment.fightingStyle
    // The spell item's globalDelay is the base time that the fighting style scales.
    val attackTime = fs.getAttackTime(item.globalDelay)
    val time = System.currentTimeMillis()

    if (lastAttack + attackTime < time) return

    val currentTime = time - lastAttack

    val window = mc.mainWindow
    val width: Int = window.scaledWidth
    val height: Int = window.scaledHeight

    val right: Int = width / 2 + 92
    val top: Int = height - 34
    val text = "${NumberUtils.roundToNearest(currentTime / 1000.0, 0.1)}/${NumberUtils.roundToNearest(attackTime / 1000.0, 0.1)}"
    val color = 0xFFCC00CC.toInt()

    drawBorderedBox(right, top, 80, 10, currentTime.toInt(), attackTime.toInt(), 1, Color.WHITE.rgb, Color.BLACK.rgb, color, 0xFFB20000.toInt(), text)
  }

  private fun renderHealth(mc: Minecraft) {
    val color = Colors.COLOR_GREEN

    val additional = -40
    // Health mirrors stamina: 90 px left of centre against 10 px right, both 40 px above the
    // bottom.
    renderPoints(mc, -90, additional, color, { healthPoints }, { healthMax })
  }

  private fun renderStamina(mc: Minecraft) {
    val player = mc.player

    // While riding, stamina is hidden and the air bar moves up to the 62 px row.
    if (player.ridingEntity != null) return

    val color = 0xFF7F0037.toInt()

    val additional = -40
    renderPoints(mc, 10, additional, color, { staminaPoints }, { staminaMax })
  }

  /**
   * The getters are extension lambdas on LivingEntity and are evaluated against the local player.
   */
  private fun renderPoints(mc: Minecraft, horizontalOffset: Int, verticalOffset: Int, foreground: Int, getCurrent: LivingEntity.() -> Int, getMax: LivingEntity.() -> Int) {
    val window = mc.mainWindow
    val left: Int = window.scaledWidth / 2 + horizontalOffset
    val top: Int = window.scaledHeight + verticalOffset

    val player = mc.player
    val current = getCurrent(player)
    val max = getMax(player)

    drawBorderedBox(left, top, 80, 10, current, max, 1, Colors.COLOR_WHITE, Colors.COLOR_BLACK, foreground, 0xFFB20000.toInt())
  }

  private fun drawBorderedBox(left: Int, top: Int, width: Int, height: Int, current: Int, max: Int, border: Int, textColor: Int, borderColor: Int, foreColor: Int, backColor: Int, text: String = "$current/$max") {
    // Clamped to 0..1. For example, current 30 and max 100 with width 80 and border 1 fill (80 -
    // 2) * 0.3 = 23.4, which truncates to 23 px.
    val percent = (current / max.toFloat()).coerceIn(0f, 1f)

    // Fill order matters: the border rectangle, then the inset background, then the foreground
    // painted over it from the left.
    AbstractGui.fill(left, top, left + width, top + height, borderColor)
    AbstractGui.fill(left + border, top + border, left + width - border, top + height - border, backColor)
    AbstractGui.fill(left + border, top + border, left + border + ((width - 2 * border) * percent).toInt(), top + height - border, foreColor)

    val mc = Minecraft.getInstance()
    val fr = mc.fontRenderer
    // The label is centred on the box's midpoint, 1 px below its top.
    ScreenUtils.drawCenteredString(fr, text, width / 2 + left, top + 1, textColor)
  }

  private fun renderHUD(mc: Minecraft) {
    // Resets the GL colour so the textures and text below are not tinted by earlier draws.
    GL11.glColor4f(1f, 1f, 1f, 1f)

    renderTrackedSkillsOverlays(mc)
    renderRecentExpOverlay(mc)
    renderCoinOverlay(mc)
  }

  private val DECIMAL_FORMAT: DecimalFormat = DecimalFormat("#,###.#")

  /**
   * Values under 1000 keep two decimals, so 12.345 becomes 12.35. Larger values divide by
   * 1000^exp, where exp is the whole part of log base 1000. For example, 1,500,000 gives exp 2 and
   * "1.50M".
   */
  private fun Double.withSuffix(): String {
    if (this < 1000) return "${(100 * this).roundToInt() / 100.0}"

    val exp = (ln(this) / ln(1000.0)).toInt()
    return String.format(
      "%.2f%c",
      this / 1000.0.pow(exp.toDouble()),
      "kMGTPE"[exp - 1]
    )
  }

  /**
   * Each tracked skill gets a panel 24 px further down, with the icon on the left and three text
   * lines starting at x 24.
   */
  private fun renderTrackedSkillsOverlays(mc: Minecraft) {
    val xOffset = 24
    val font = mc.fontRenderer
    val startX = 2
    val player = mc.player
    val trackedSkills = player.rsmc.skills.trackedSkills

    trackedSkills.forEachIndexed { i, it ->
      val percent = it.levelPercentage
      val timeUntil = it.expTilNextLevel
      val current = it.effectiveLevel
      val actual = it.currentLevel

      val expText = "${DECIMAL_FORMAT.format(it.expSinceLastLevel)} xp"
      val percentText = "${DECIMAL_FORMAT.format(percent * 100)}% to level ${it.currentLevel + 1}"
      val expLeftText = "${timeUntil.withSuffix()} xp left"

      // The two half-scale lines count at half their font width, so the panel fits whichever line
      // is widest on screen.
      val sqWidth = arrayOf(
        font.getStringWidth(expText),
        font.getStringWidth(percentText) / 2,
        font.getStringWidth(expLeftText) / 2
      ).max()

      val k = 24

      val offset1 = i * 24

      // Translucent black background running from x 2 to x k + sqWidth + 2.
      GuiUtils.drawGradientRect(
        0,
        startX,
        2 + offset1,
        k + sqWidth + 2,
        k + offset1,
        0x40000000,
        0x40000000
      )

      // The result is used as the right x of the green overlay. For example, sqWidth 60 and
      // percent 0.5 give 86 * 0.5 = 43.
      val barWidth = ((k + sqWidth + 2) * percent).roundToInt()

      // Skipped at zero progress so no empty rectangle is drawn.
      if (barWidth > 0) {
        GuiUtils.drawGradientRect(
          0,
          startX,
          2 + offset1,
          barWidth,
          k + offset1,
          0x4000FF00,
          0x4000FF00
        )
      }

      font.drawStringWithShadow(expText, xOffset.toFloat(), offset1 + 4.0F, 0xFFFFFF)
      RenderUtils.drawScaledText(.5f, percentText, xOffset, offset1 + 14, 0xFFFFFF)
      RenderUtils.drawScaledText(.5f, expLeftText, xOffset, offset1 + 19, 0xFFFFFF)

      mc.textureManager.bindTexture(it.skillBase.skillIcon)
      GuiUtils.drawTexturedModalRect(startX + 2, 4 + offset1, 0, 0, 16, 16, 0f)

      // Effective level shows green when boosted above the base level, red when lowered below it,
      // and white when equal.
      val currentColor = if (current > actual) {
        0x00FF00
      } else if (actual > current) {
        0xFF0000
      } else {
        0xFFFFFF
      }

      // Effective level goes over the icon's top-left and the base level 14 px lower.
      RenderUtils.drawScaledText(.5f, "${it.effectiveLevel}", startX + 2, 4 + offset1, currentColor)
      RenderUtils.drawScaledText(.5f, "${it.currentLevel}", startX + 2, 18 + offset1, 0xFFFFFF)
    }
  }

  private fun renderRecentExpOverlay(mc: Minecraft) {
    val player = mc.player
    // Nothing is drawn when there is no recent experience message.
    val lastExpMessage = player.rsmc.skills.lastExpMessage ?: return

    val now = System.currentTimeMillis()

    val diffMill = now - lastExpMessage.startTime

    // The message is cleared after seven seconds, but this frame still draws it from the local
    // copy.
    if (diffMill > 7000) {
      player.rsmc.skills.lastExpMessage = null
    }

    val window = mc.mainWindow

    val screenWidth = window.scaledWidth
    val barLength = 182

    // A 182 px bar centred horizontally at y 20.
    val x: Int = screenWidth / 2 - barLength / 2
    val y = 20

    mc.textureManager.bindTexture(icons)
    GuiUtils.drawTexturedModalRect(x, y, 0, 64, barLength, 5, 0f)

    // Scales by barLength + 1, so 50% progress fills 91 px.
    val until = (lastExpMessage.skill.levelPercentage * (barLength + 1).toFloat()).toInt()

    if (until > 0) {
      GuiUtils.drawTexturedModalRect(x, y, 0, 69, until, 5, 0f)
    }

    val currentLevel = lastExpMessage.skill.currentLevel.toString()
    val nextLevel = (lastExpMessage.skill.currentLevel + 1).toString()

    val fontRenderer = mc.fontRenderer

    fontRenderer.drawStringWithShadow(currentLevel, x.toFloat(), y + 6f, 0xFFFFFF)
    // Next level is right-aligned to the bar's end.
    fontRenderer.drawStringWithShadow(nextLevel, x.toFloat() + barLength - fontRenderer.getStringWidth(nextLevel), y + 6f, 0xFFFFFF)

    mc.textureManager.bindTexture(lastExpMessage.skill.skillBase.skillIcon)
    GuiUtils.drawTexturedModalRect(screenWidth / 2 - 8, 6 + y, 0, 0, 16, 16, 0f)

    // The gain text shows only for the first three seconds, and a negative gain shows as an empty
    // string.
    if (diffMill < 3000) {
      val skillExp = if (lastExpMessage.exp < 0) "" else "+${NumberUtils.roundToNearest(lastExpMessage.exp, 0.1)}"
      val strWidth = fontRenderer.getStringWidth(skillExp) / 2
      // Placed so its centre sits 40 px right of screen centre, beside the icon, in the skill's
      // first colour.
      fontRenderer.drawStringWithShadow(skillExp, (screenWidth / 2 - strWidth + 40).toFloat(), 7f + y, lastExpMessage.skill.skillBase.colors.first.toInt())
    }
  }

  private fun renderCoinOverlay(mc: Minecraft) {
    val player = mc.player
    val coins = player.rsmc.goldPieces

    val screenWidth = mc.mainWindow.scaledWidth
    val fontRenderer = mc.fontRenderer

    // The abbreviated coin count is passed into the "gui.trade.coins" translation.
    val stringToDraw = I18n.format("gui.trade.coins", coins.abbreviate())

    val stringWidth = fontRenderer.getStringWidth(stringToDraw)

    // Right-aligned with a 2 px margin from the screen edge.
    val textX = screenWidth - stringWidth

    GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f)

    fontRenderer.drawString(stringToDraw, textX - 2f, 2f, 0xDDDD00)
  }

  /**
   * Floors to one decimal of the largest unit reached, so 1,550,000 passes 1.55 to floorToNearest
   * with "m" appended; values below 1000 are printed as is.
   */
  private fun Int.abbreviate() = when {
    this >= 1_000_000_000 -> "${NumberUtils.floorToNearest(toDouble() / 1_000_000_000, 0.1)}b"
    this >= 1_000_000 -> "${NumberUtils.floorToNearest(toDouble() / 1_000_000, 0.1)}m"
    this >= 1_000 -> "${NumberUtils.floorToNearest(toDouble() / 1_000, 0.1)}k"
    else -> toString()
  }
}
