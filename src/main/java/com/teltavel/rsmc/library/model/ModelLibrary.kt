package com.teltavel.rsmc.library.model

import com.teltavel.rsmc.data.EquipmentSlot

import net.minecraft.util.ResourceLocation
import net.minecraftforge.client.event.TextureStitchEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Puts the mod's own sprites into the block atlas: the icons of the empty equipment slots (cape, gloves, neck, hand, ammo).
 */
object ModelLibrary {
    @SubscribeEvent
    fun onTextureStitch(event: TextureStitchEvent.Pre) {
        if (event.map.basePath != "textures") return
        EquipmentSlot.values()
            .mapNotNull { it.texture }
            .filter { it.startsWith("rsmc:") }
            .forEach { event.addSprite(ResourceLocation(it)) }
    }
}
