/*
 * Runs one side of a two-player trade on the client. The local offer is edited here, and each edit
 * goes to the server as a message carrying yourUUID and theirUUID. Typing in the coin field sets
 * the offered coins and sends ResetAcceptMessage; the accept button marks the local offer accepted
 * and sends TradeAcceptedMessage. The other side's coins, value and acceptance are only read from
 * the container for display.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.trading.CoinsChangedMessage
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import com.teltavel.rsmc.packets.trading.TradeAcceptedMessage
import com.mojang.blaze3d.platform.GlStateManager
import net.minecraft.client.gui.screen.inventory.ContainerScreen
import net.minecraft.client.gui.widget.TextFieldWidget
import net.minecraft.client.gui.widget.button.Button
import net.minecraft.client.resources.I18n
import net.minecraft.entity.player.PlayerInventory
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent

private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/trading.png")

// Player trade: your offer (left) with a coin field and the accept button, their offer (right).
class ScreenTrading(private val trading: ContainerTrading, playerInventory: PlayerInventory, name: ITextComponent) :
    ContainerScreen<ContainerTrading>(trading, playerInventory, name) {

    // Set in init(); null before it runs.
    var buttonAcceptTrade: Button? = null
    private var coinField: TextFieldWidget? = null

    private val yourUUID get() = trading.yourOffer.player.func_110124_au().toString()
    private val theirUUID get() = trading.theirOffer.player.func_110124_au().toString()

    init {
        this.field_146999_f = 176
        this.field_147000_g = 256
    }

    override fun init() {
        super.init()
        val field = TextFieldWidget(font, field_147003_i + 8, field_147009_r + 130, 70, 12, I18n.func_135052_a("gui.trade.coins"))
        // The text is set before the responder is attached, so this starting value is not sent
        // back as a change.
        field.text = trading.yourOffer.coins.toString()
        field.setResponder { coinsChanged(it) }
        coinField = addButton(field)
        // The button is disabled at once, before any answer from the server, so a second click
        // cannot send TradeAcceptedMessage again.
        buttonAcceptTrade = addButton(Button(field_147003_i + 8, field_147009_r + 156, 70, 14, I18n.func_135052_a("gui.trade.accept")) {
            trading.yourOffer.accepted = true
            it.active = false
            RSMCPacketHandler.sendToServer(TradeAcceptedMessage(yourUUID, theirUUID))
        })
        // Stays disabled if the offer was already accepted when init ran, matching what the click
        // handler leaves.
        buttonAcceptTrade?.active = !trading.yourOffer.accepted
    }

    // The offered coins stay between 0 and the coins the player has; a change undoes both acceptances
    private fun coinsChanged(text: String) {
        // With 100 gp, typing 250 gives 100 and -5 gives 0, and text that is not a number, an
        // empty field included, also gives 0.
        val coins = (text.toIntOrNull() ?: 0).coerceIn(0, trading.yourOffer.player.rsmc.goldPieces)
        // Typing 250 and then 300 with 100 gp sends messages only once, since both clamp to 100.
        if (coins == trading.yourOffer.coins) return
        trading.yourOffer.coins = coins
        RSMCPacketHandler.sendToServer(CoinsChangedMessage(coins, yourUUID, theirUUID))
        RSMCPacketHandler.sendToServer(ResetAcceptMessage(yourUUID, theirUUID))
    }

    override fun tick() {
        super.tick()
        // Forwarded so the text field gets its tick updates.
        coinField?.tick()
    }

    // The coin field takes the keys while it is focused (the inventory key would close the screen)
    override fun keyPressed(key: Int, scanCode: Int, modifiers: Int): Boolean {
        val field = coinField
        // Key 256 still goes to the screen's own handling while the field is focused.
        if (field != null && field.isFocused && key != 256) return field.keyPressed(key, scanCode, modifiers)
        return super.keyPressed(key, scanCode, modifiers)
    }

    override fun render(mouseX: Int, mouseY: Int, partialTicks: Float) {
        this.renderBackground()
        super.render(mouseX, mouseY, partialTicks)
        this.func_191948_b(mouseX, mouseY)
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GlStateManager.color4f(1.0f, 1.0f, 1.0f, 1.0f)
        minecraft?.field_71446_o?.func_110577_a(GUI_TEXTURE)
        this.blit(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g)
    }

    override fun func_146979_b(mouseX: Int, mouseY: Int) {
        ScreenUtils.drawCenteredString(font, this.title.func_150254_d(), this.field_146999_f / 2, 4, 4210752)
        val yours = trading.yourOffer
        val theirs = trading.theirOffer
        // Your coins are shown in the field, so only your value is printed; their side gets coins,
        // value and, once they accept, a dark green line.
        font.func_211126_b(I18n.func_135052_a("gui.trade.value", yours.tradeValue), 8.0f, 146.0f, 4210752)
        font.func_211126_b(I18n.func_135052_a("gui.trade.coins") + ": " + theirs.coins, 98.0f, 130.0f, 4210752)
        font.func_211126_b(I18n.func_135052_a("gui.trade.value", theirs.tradeValue), 98.0f, 142.0f, 4210752)
        if (theirs.accepted)
            font.func_211126_b(I18n.func_135052_a("gui.trade.accepted"), 98.0f, 158.0f, Colors.COLOR_DARK_GREEN)
    }
}
