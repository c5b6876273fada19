package com.teltavel.rsmc.plugins.json.potion

import com.teltavel.rsmc.magic.potion.PotionEffects
import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.PotionIngredient
import net.minecraft.item.Item
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

// An item that gives a potion the effect `effect` (a PotionDef id) and mixes in its colour (RGB).
class IngredientDef(val item: String, val effect: String, val color: Int, val requirements: Array<SkillDef>?) : PluginDef {
    // The item registry answers air for an unknown id
    private val itemType: Item?
        get() = ResourceLocation(item).takeIf { ForgeRegistries.ITEMS.containsKey(it) }?.let { ForgeRegistries.ITEMS.getValue(it) }

    override fun addItem() {
        val itemType = itemType ?: return
        val potionEffect = PotionEffects.getItem(effect) ?: return
        Ingredients.addItem(itemType, PotionIngredient(itemType, potionEffect, color, requirements.resolve()))
    }

    override fun removeItem() {
        Ingredients.removeItem(itemType ?: return)
    }
}
