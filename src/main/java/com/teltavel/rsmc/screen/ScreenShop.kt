/*
 * render has ContainerScreen draw the shop texture and labels, then drawStock writes each shop
 * slot's stock count over its item before func_191948_b runs. The first 54 entries of the
 * container's slot list are the shop's and the rest are the player's; drawStock and the price line
 * both rely on that split.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerShop
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.value
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/shop.png")

// A shop's 54 slots with their stock, the player's coins, and the price of the item under the mouse.
class ScreenShop(private val shop: ContainerShop, private val playerInventory: PlayerInventory, name: ITextComponent) :
    ContainerScreen<ContainerShop>(shop, playerInventory, name) {

    init {
        this.field_146999_f = 176
        this.field_147000_g = 240
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        drawStock()
        this.func_191948_b(mouseX, mouseY)
    }

    // The stock is the virtual count in the stack's tag; the slot itself shows a single item
    private fun drawStock() {
        // Shifted 32 forward in z before the counts and back by the same amount after, and
        // field_77023_b set to 200 and reset to 0, so neither change reaches later drawing.
        GlStateManager.translatef(0.0f, 0.0f, 32.0f)
        this.itemRenderer.field_77023_b = 200f
        for (slot in this.field_147002_h.field_75151_b.take(54)) {
            val stack = slot.func_75211_c()
            if (stack.func_190926_b()) continue
            itemRenderer.func_180453_a(font, stack, slot.field_75223_e + field_147003_i, slot.field_75221_f + field_147009_r, stack.wrapped.count.toString())
        }
        this.itemRenderer.field_77023_b = 0f
        GlStateManager.translatef(0.0f, 0.0f, -32.0f)
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        minecraft?.field_71446_o?.func_110577_a(GUI_TEXTURE)
        this.blit(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        ScreenUtils.drawCenteredString(font, this.title.func_150254_d(), this.field_146999_f / 2, 4, 4210752)
        this.font.func_211126_b(this.field_213127_e.func_145748_c_().func_150254_d(), 8.0f, 148.0f, 4210752)
        // Drawn at 168 minus the text's measured width, so it ends at x 168 whatever the amount.
        val coins = "${playerInventory.field_70458_d.rsmc.goldPieces} gp"
        this.font.func_211126_b(coins, (168 - font.func_78256_a(coins)).toFloat(), 148.0f, 4210752)

        // buying costs value*1.5 an item, selling pays value*0.5 (ContainerShop)
        val hovered = this.field_147006_u ?: return
        val value = hovered.func_75211_c().value
        // Items worth nothing show no price.
        if (value <= 0) return
        // An item of value 7 shows Buy: 10 gp (10.5 truncated) in a shop slot and Sell: 3 gp (3.5
        // truncated) in a player slot.
        val price = if (shop.field_75151_b.indexOf(hovered) < 54) "Buy: ${(value * 1.5).toInt()} gp" else "Sell: ${(value * 0.5).toInt()} gp"
        this.font.func_211126_b(price, (168 - font.func_78256_a(price)).toFloat(), 136.0f, 4210752)
    }
}
