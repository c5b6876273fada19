package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.util.text.ITextComponent

/**
 * What a herb or a liquid brings to a potion: the Herblore needed (and experience given), potency
 * (a fixed part and a part that grows with level) and the colour it mixes in.
 */
class PotionMixin(val requirements: SkillRequirements, val staticPotency: Int, val dynamicPotency: Double, val color: Int) {
    fun addTooltip(player: PlayerEntity, tooltip: MutableList<ITextComponent>) {
        tooltip.addAll(requirements.getTextComponents(player))
    }
}
