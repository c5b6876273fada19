/*
 * Draws the equipment container in passes: super.render calls func_146976_a to lay the texture
 * down and func_146979_b to write the text over it, while render adds renderBackground before them
 * and func_191948_b last.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerEquipment
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/equipment.png")

// Worn gear, RSMC equipment, the held item and the fighting style between its two buttons.
// The empty-slot icons come from the slots' textures.
class ScreenEquipment(private val equipment: ContainerEquipment, playerInventory: PlayerInventory, name: ITextComponent) :
    ContainerScreen<ContainerEquipment>(equipment, playerInventory, name) {

    // Both values are reused below: they size the texture blit, and half of 176, which is 88, is
    // the x that the title and fighting style are centred on.
    init {
        this.field_146999_f = 176
        this.field_147000_g = 244
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        this.func_191948_b(mouseX, mouseY)
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        // A colour of full white keeps the texture's own colours.
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        minecraft?.field_71446_o?.func_110577_a(GUI_TEXTURE)
        this.blit(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        ScreenUtils.drawCenteredString(font, this.title.func_150254_d(), this.field_146999_f / 2, 4, 4210752)
        // Read from the container's equipment every frame, so a change of style shows at once.
        ScreenUtils.drawCenteredString(font, equipment.equipment.fightingStyle.name, this.field_146999_f / 2, 137, 4210752)
        this.font.func_211126_b(this.field_213127_e.func_145748_c_().func_150254_d(), 8.0f, 152.0f, 4210752)
    }
}
