/*
 * Holds the slayer screen's background texture and task cancel cost.
 */
@file:JvmName("ScreenSlayerKt")

package com.teltavel.rsmc.screen

import net.minecraft.util.ResourceLocation

internal val SLAYER_UI_BACKGROUND = ResourceLocation("rsmc", "textures/gui/slayer.png")

const val CANCEL_TASK_COST = 30
