package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.magic.potion.PotionEffect
import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

/** An item a plugin makes a potion ingredient: the effect it gives the potion and the colour it mixes in. */
class PotionIngredient(val item: Item, val potionEffect: PotionEffect, val color: Int, val requirements: SkillRequirements) : PluginObject {
    fun addTooltip(player: PlayerEntity, tooltip: MutableList<ITextComponent>) {
        tooltip.add(TranslationTextComponent("tooltip.item.ingredient", potionEffect.name))
        tooltip.addAll(requirements.getTextComponents(player))
    }
}
