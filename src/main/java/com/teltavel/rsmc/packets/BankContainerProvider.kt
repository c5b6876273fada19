/*
 * Backs the bank screen that OpenBankMessage opens on the server: it answers a
 * TranslationTextComponent of the key gui.bank, and each createMenu call builds a new
 * ContainerBank for that window id and player inventory.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerBank
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

internal object BankContainerProvider : INamedContainerProvider {
    override fun func_145748_c_(): ITextComponent = TranslationTextComponent("gui.bank")

    override fun createMenu(windowId: Int, playerInventory: PlayerInventory, playerEntity: PlayerEntity): Container =
        ContainerBank(windowId, playerInventory)
}
