/*
 * Supplies the equipment screen as one shared provider, titled by the gui.equipment translation
 * key. It builds a ContainerEquipment over the opening player's inventory and their rsmc
 * equipment, and OpenEquipmentMessage passes it to NetworkHooks.openGui on the server.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerEquipment
import com.teltavel.rsmc.data.rsmc
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

internal object EquipmentContainerProvider : INamedContainerProvider {
    override fun getDisplayName() = TranslationTextComponent("gui.equipment")

    override fun func_145748_c_(): ITextComponent {
        return getDisplayName()
    }

    override fun createMenu(windowId: Int, playerInventory: PlayerInventory, playerEntity: PlayerEntity): Container {
        // A new container is built on each call with the given window ID.
        return ContainerEquipment(windowId, playerInventory, playerEntity.rsmc.equipment)
    }
}
