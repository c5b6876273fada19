/*
 * Adds lines to item tooltips when the Forge tooltip event fires. Value, mass and a stored count
 * go straight onto the tooltip. Ingredient, liquid, herb and construction details are first
 * gathered into a separate list, which is shown only while shift is held; otherwise one hint line
 * stands in for it. Each helper returns early when its data is missing, so an item with none of it
 * gets no extra lines.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.item.ingredient
import com.teltavel.rsmc.item.herb
import com.teltavel.rsmc.item.liquid
import com.teltavel.rsmc.item.mass
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.skill.construction.construction
import com.teltavel.rsmc.skill.herblore.data.PotionMixin

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import net.minecraft.client.gui.screen.Screen
import net.minecraft.client.resources.I18n
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.BlockItem
import net.minecraft.item.ItemStack
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TextFormatting
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ToolTipEventHandler {

    /**
     * Uses US grouping, so 1500 prints as "1,500" whatever the client locale is.
     */
    private val NUMBER_FORMAT = NumberFormat.getNumberInstance(Locale.US)

    /**
     * Has no grouping and at most two fraction digits; it is used only for the mass product.
     */
    private val DECIMAL_FORMAT = DecimalFormat("#.##")

    @SubscribeEvent
    fun toolTip(e: ItemTooltipEvent) {
        // With no player on the event, the handler adds nothing at all, not even value or mass.
        val player = e.player ?: return

        val stack = e.itemStack

        // The order of these calls sets the order of the lines: value, then mass, then count, all
        // ahead of any detail block.
        valueTooltip(stack, e.toolTip)
        massTooltip(stack, e.toolTip)
        internalCount(stack, e.toolTip)

        val list = mutableListOf<ITextComponent>()

        addIngredientInfo(stack, player, list)
        addLiquidInfo(stack, player, list)
        addHerbInfo(stack, player, list)
        addConstructionInfo(stack, player, list)

        // Without this return, items with no details would still get the hint line.
        if (list.isEmpty()) {
            return
        }

        if (Screen.hasShiftDown()) {
            e.toolTip.addAll(list)
        } else {
            e.toolTip.add(TranslationTextComponent("tooltip.item.show_info"))
        }
    }

    private fun addConstructionInfo(stack: ItemStack, player: PlayerEntity, toolTip: MutableList<ITextComponent>) {
        // Only block items can carry construction data; any other item stops here.
        val item = stack.func_77973_b() as? BlockItem ?: return
        val block = item.func_179223_d()
        val construction = block.construction ?: return
        construction.addTooltip(player, toolTip)
    }

    private fun addIngredientInfo(stack: ItemStack, player: PlayerEntity, toolTip: MutableList<ITextComponent>) {
        val ingredient = stack.ingredient ?: return
        ingredient.addTooltip(player, toolTip)
    }

    /**
     * Writes the translated header first, so the mixin's own lines appear beneath it.
     */
    private fun addMixinInfo(key: String, mixin: PotionMixin, player: PlayerEntity, toolTip: MutableList<ITextComponent>) {
        val translated = TranslationTextComponent(key)
        toolTip.add(translated)
        mixin.addTooltip(player, toolTip)
    }

    private fun addLiquidInfo(stack: ItemStack, player: PlayerEntity, toolTip: MutableList<ITextComponent>) {
        stack.liquid?.let { addMixinInfo("tooltip.item.liquid", it, player, toolTip) }
    }

    private fun addHerbInfo(stack: ItemStack, player: PlayerEntity, toolTip: MutableList<ITextComponent>) {
        stack.herb?.let { addMixinInfo("tooltip.item.herb", it, player, toolTip) }
    }

    private fun internalCount(stack: ItemStack, toolTip: MutableList<ITextComponent>) {
        // Needs both a tag and a "Count" key in it; if either is absent, no line is written.
        val tag = stack.func_77978_p() ?: return
        if (!tag.func_74764_b("Count")) {
            return
        }

        val count = tag.func_74762_e("Count")
        val formatted = I18n.func_135052_a("tooltip.item.count")
        toolTip.add(StringTextComponent("$formatted: $count"))
    }

    private fun valueTooltip(stack: ItemStack, toolTip: MutableList<ITextComponent>) {
        val cv = stack.value
        // A zero or negative value writes no line.
        if (cv <= 0) {
            return
        }

        val valueStr = StringBuilder()
            .append(TextFormatting.DARK_GRAY)
            .append(I18n.func_135052_a("tooltip.item.value"))
            .append(": ")
            .append(TextFormatting.GOLD)
            .append(NUMBER_FORMAT.format(cv.toLong()))

        // For example, with a value of 1500 and a func_190916_E result of 4, the line reads
        // "Value: 1,500 (x4: 6,000)". The product is computed as a Long.
        if (stack.func_190916_E() > 1) {
            valueStr.append(TextFormatting.DARK_GRAY)
                .append(" (x").append(stack.func_190916_E()).append(": ")
                .append(TextFormatting.GOLD)
                .append(NUMBER_FORMAT.format(cv.toLong() * stack.func_190916_E()))
                .append(TextFormatting.DARK_GRAY)
                .append(")")
        }

        toolTip.add(StringTextComponent(valueStr.toString()))
    }

    private fun massTooltip(stack: ItemStack, toolTip: MutableList<ITextComponent>) {
        val mass = stack.mass
        if (mass <= 0) {
            return
        }

        val massStr = StringBuilder()
            .append(TextFormatting.DARK_GRAY)
            .append(I18n.func_135052_a("tooltip.item.mass"))
            .append(": ")
            .append(TextFormatting.DARK_PURPLE)
            .append(NUMBER_FORMAT.format(mass))

        // The single-unit mass uses NUMBER_FORMAT, but the product uses DECIMAL_FORMAT, so a large
        // product is printed without grouping separators.
        if (stack.func_190916_E() > 1) {
            massStr.append(TextFormatting.DARK_GRAY)
                .append(" (x").append(stack.func_190916_E()).append(": ")
                .append(TextFormatting.DARK_PURPLE)
                .append(DECIMAL_FORMAT.format(mass * stack.func_190916_E()))
                .append(TextFormatting.DARK_GRAY)
                .append(")")
        }

        toolTip.add(StringTextComponent(massStr.toString()))

    }
}
