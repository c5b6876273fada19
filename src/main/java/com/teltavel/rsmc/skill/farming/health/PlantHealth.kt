package com.teltavel.rsmc.skill.farming.health

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent

/**
 * A health state of a plant and the messages its owner and watchers get about it
 */
class PlantHealth(val name: String) {
    fun notifyOwner(player: PlayerEntity, pos: BlockPos) {
        player.func_145747_a(TranslationTextComponent("info.plant.owner.$name", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()))
    }

    fun notifySubscriber(player: PlayerEntity, pos: BlockPos) {
        player.func_145747_a(TranslationTextComponent("info.plant.subscriber.$name", pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()))
    }
}
