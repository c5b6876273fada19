/*
 * Shows a crucible through ScreenProgress, passing the crucible texture, 76 and 34, and a
 * reference to the container's getProgressFloat instead of a value read once.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerCrucible
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/crucible.png")

class ScreenCrucible(crucible: ContainerCrucible, playerInventory: PlayerInventory, name: ITextComponent) :
    ScreenProgress<ContainerCrucible>(crucible, playerInventory, name, GUI_TEXTURE, 76, 34, crucible::getProgressFloat)
