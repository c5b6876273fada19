/*
 * Builds three replacement player render layers, each wrapping the matching vanilla layer and
 * handing to it whatever is not one of the mod's own items. The armour layer lets vanilla draw
 * first, then redraws each ItemArmor slot in two passes, a base texture and an "overlay" texture,
 * coloured by colorLayer from the itemTints table. The head layer skips vanilla for ItemArmor
 * helmets, so these are drawn only by the armour layer. The cape layer draws the ItemCape from the
 * RSMC equipment cape slot in two tinted passes, or falls back to vanilla. Both tinted layers set
 * the GL colour back to white when they finish, so layers drawn after them are not tinted.
 */
package com.teltavel.rsmc

import com.mojang.blaze3d.platform.GlStateManager
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.library.itemTints

import net.minecraft.client.entity.player.AbstractClientPlayerEntity
import net.minecraft.client.renderer.entity.PlayerRenderer
import net.minecraft.client.renderer.entity.layers.BipedArmorLayer
import net.minecraft.client.renderer.entity.layers.CapeLayer
import net.minecraft.client.renderer.entity.layers.HeadLayer
import net.minecraft.client.renderer.entity.layers.LayerRenderer
import net.minecraft.client.renderer.entity.model.BipedModel
import net.minecraft.client.renderer.entity.model.PlayerModel
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.ItemStack
import net.minecraft.util.ResourceLocation

private typealias PlayerLayer = LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>>

/** Sets the GL colour to tint layer [tintIndex] of the stack, as its item is coloured in the inventory. */
private fun colorLayer(stack: ItemStack, tintIndex: Int) {
    // With no entry in itemTints for the item, or a null result, the colour is white (0xFFFFFF),
    // which leaves the texture unchanged.
    val color = itemTints[stack.item]?.invoke(stack, tintIndex) ?: 0xFFFFFF
    // Unpacks 0xRRGGBB into 0-1 floats, for example 0x804020 gives 128/255 ≈ 0.50, 64/255 ≈ 0.25
    // and 32/255 ≈ 0.13. Alpha is always 1, so any bits above blue are ignored.
    GlStateManager.color4f((color shr 16 and 255) / 255f, (color shr 8 and 255) / 255f, (color and 255) / 255f, 1f)
}

/** Vanilla armour as before; RSMC armour (ItemArmor) in its material colour, then its trim layer in the trim colour. */
fun newArmorLayer(renderer: PlayerRenderer): PlayerLayer = object : PlayerLayer(renderer) {
    // Inflation 0.5 is used for the legs slot; outer, at 1.0, is used for every other slot.
    private val inner = BipedModel<AbstractClientPlayerEntity>(0.5f)
    private val outer = BipedModel<AbstractClientPlayerEntity>(1.0f)
    // Vanilla's layer is built on the same two model instances as the RSMC passes below.
    private val vanilla = BipedArmorLayer(renderer, inner, outer)

    override fun render(entity: AbstractClientPlayerEntity, limbSwing: Float, limbSwingAmount: Float, partialTicks: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float, scale: Float) {
        vanilla.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale)
        for (slot in arrayOf(EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET)) {
            val stack = entity.getItemStackFromSlot(slot)
            // Other items, including empty slots, are left entirely to the vanilla pass above.
            val item = stack.item as? ItemArmor ?: continue
            val model = if (slot == EquipmentSlotType.LEGS) inner else outer
            // Copies the player model's pose into the armour model before it is animated.
            entityModel.setModelAttributes(model)
            model.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks)
            // The two models are shared across slots, so all parts are hidden first and only the
            // parts of this slot are shown again. Without this, parts shown for an earlier slot
            // would be drawn again.
            model.setVisible(false)
            when (slot) {
                EquipmentSlotType.HEAD -> { model.bipedHead.showModel = true; model.bipedHeadwear.showModel = true }
                EquipmentSlotType.CHEST -> { model.bipedBody.showModel = true; model.bipedRightArm.showModel = true; model.bipedLeftArm.showModel = true }
                EquipmentSlotType.LEGS -> { model.bipedBody.showModel = true; model.bipedRightLeg.showModel = true; model.bipedLeftLeg.showModel = true }
                else -> { model.bipedRightLeg.showModel = true; model.bipedLeftLeg.showModel = true }
            }
            // Pass 0 asks for the base texture (type null) and uses tint 0; pass 1 asks for the
            // "overlay" texture and uses tint 1, drawn over the base.
            for ((tintIndex, type) in listOf(0 to null, 1 to "overlay")) {
                bindTexture(ResourceLocation(item.getArmorTexture(stack, entity, slot, type)))
                colorLayer(stack, tintIndex)
                model.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale)
            }
        }
        // colorLayer leaves the GL colour set, so it is reset once after all slots.
        GlStateManager.color4f(1f, 1f, 1f, 1f)
    }
}

/** Items on the head as vanilla draws them, except RSMC armour, which the armour layer draws. */
fun newHeadLayer(renderer: PlayerRenderer): PlayerLayer = object : PlayerLayer(renderer) {
    private val vanilla = HeadLayer(renderer)

    override fun render(entity: AbstractClientPlayerEntity, limbSwing: Float, limbSwingAmount: Float, partialTicks: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float, scale: Float) {
        // Only the head slot decides; any other stack in it, empty included, goes to vanilla.
        if (entity.getItemStackFromSlot(EquipmentSlotType.HEAD).item !is ItemArmor)
            vanilla.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale)
    }
}

/** The cape in the RSMC cape slot (ItemCape: skill capes, mantles, cloaks) in its colours; without one, the player's own cape. */
fun newCapeLayer(renderer: PlayerRenderer): PlayerLayer = object : PlayerLayer(renderer) {
    private val vanilla = CapeLayer(renderer)

    override fun render(entity: AbstractClientPlayerEntity, limbSwing: Float, limbSwingAmount: Float, partialTicks: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float, scale: Float) {
        val stack = entity.rsmc.equipment.inventory.cape
        // Any stack that is not an ItemCape, empty included, falls back to the vanilla cape layer.
        val cape = stack.item as? ItemCape
            ?: return vanilla.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale)
        GlStateManager.pushMatrix()
        // The matrix pushed here is popped at the end, so the offset and both rotations affect
        // only this cape. With the tilt below, limbSwingAmount 0 gives 6° and 0.5 gives 21°.
        GlStateManager.translatef(0f, 0f, 0.125f)
        // The cape swings out behind a walking player
        GlStateManager.rotatef(6f + limbSwingAmount * 30f, 1f, 0f, 0f)
        GlStateManager.rotatef(180f, 0f, 1f, 0f)
        // The trim pass is drawn after the base, so it sits on top, each pass with its own tint
        // index.
        for ((tintIndex, texture) in listOf(0 to cape.texture, 1 to cape.trimTexture)) {
            bindTexture(texture)
            colorLayer(stack, tintIndex)
            entityModel.renderCape(scale)
        }
        // The colour is reset before the matrix is popped; colorLayer left it tinted.
        GlStateManager.color4f(1f, 1f, 1f, 1f)
        GlStateManager.popMatrix()
    }
}
