/*
 * Smelter screen: the shared progress layout with the smelter texture, the arrow at 89,34, and the
 * container's getProgressFloat polled for the fill.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerSmelter
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/smelter.png")

class ScreenSmelter(smelter: ContainerSmelter, playerInventory: PlayerInventory, name: ITextComponent) :
    ScreenProgress<ContainerSmelter>(smelter, playerInventory, name, GUI_TEXTURE, 89, 34, smelter::getProgressFloat)
