/*
 * Carries a success flag and an optional text message from script hooks.
 */
package com.teltavel.rsmc.scripts.wrapped

import net.minecraft.util.text.ITextComponent

data class BooleanMessageResult(val success: Boolean, val message: ITextComponent?)
