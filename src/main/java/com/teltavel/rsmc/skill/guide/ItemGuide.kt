package com.teltavel.rsmc.skill.guide

import net.minecraft.item.ItemStack
import net.minecraft.util.text.ITextComponent

/**
 * A guide entry titled with the name of its item.
 */
class ItemGuide(level: Int, stack: ItemStack, notification: ITextComponent?, vararg description: ITextComponent) :
    Guide by TitledItemGuide(level, stack, stack.func_200301_q(), notification, *description)
