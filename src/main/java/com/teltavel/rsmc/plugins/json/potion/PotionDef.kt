/*
 * Registers a PotionEffect under its id, with its name and its scripts made into potion scripts by
 * ObjectTransformers.potions; IngredientDef looks effects up by this id, and removing drops it.
 */
package com.teltavel.rsmc.plugins.json.potion

import com.teltavel.rsmc.magic.potion.PotionEffect
import com.teltavel.rsmc.magic.potion.PotionEffects
import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.script.transform.ObjectTransformers

class PotionDef(val id: String, val name: String, val scripts: Array<ScriptDef>?) : PluginDef {
    override fun addItem() = PotionEffects.addItem(id, PotionEffect(id, name, scripts.resolve(ObjectTransformers.potions)))
    override fun removeItem() = PotionEffects.removeItem(id)
}
