/*
 * Smithing anvil screen: the shared progress layout with the anvil texture, the arrow at 94,34,
 * and a lambda reading the container's progressFloat each frame.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerSmithingAnvil
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/smithing_anvil.png")

class ScreenSmithingAnvil(anvil: ContainerSmithingAnvil, playerInventory: PlayerInventory, name: ITextComponent) :
    ScreenProgress<ContainerSmithingAnvil>(anvil, playerInventory, name, GUI_TEXTURE, 94, 34, { anvil.progressFloat })
