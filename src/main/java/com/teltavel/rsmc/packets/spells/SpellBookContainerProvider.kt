/*
 * Forge calls createMenu on the server to build a ContainerSpellBook from the player's inventory,
 * and getDisplayName gives the title as a translation key.
 */
package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.container.ContainerSpellBook
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.inventory.container.Container
import net.minecraft.inventory.container.INamedContainerProvider
import net.minecraft.util.text.TranslationTextComponent

/**
 * Provides the spell book container passed to NetworkHooks.openGui
 */

internal object SpellBookContainerProvider : INamedContainerProvider {
    override fun createMenu(
        windowId: Int,
        playerInventory: PlayerInventory,
        playerEntity: PlayerEntity
    ): Container {
        // Reusing the passed window id lets the client pair its screen with this server container.
        return ContainerSpellBook(windowId, playerInventory)
    }

    override fun getDisplayName(): TranslationTextComponent {
        return TranslationTextComponent("gui.spellbook")
    }
}
