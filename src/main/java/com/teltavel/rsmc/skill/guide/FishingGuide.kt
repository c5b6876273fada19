package com.teltavel.rsmc.skill.guide

import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

/**
 * A guide entry for a catch: which tool catches it, from what and where.
 */
class FishingGuide(tool: Item, catch: ItemStack, level: Int, location: ITextComponent, source: ITextComponent) : Guide by TitledItemGuide(
    level,
    catch,
    catch.func_200301_q(),
    TranslationTextComponent("guide.fishing.notification", catch.func_200301_q()),
    TranslationTextComponent("guide.fishing.description", ItemStack(tool).func_200301_q(), source),
    location
)
