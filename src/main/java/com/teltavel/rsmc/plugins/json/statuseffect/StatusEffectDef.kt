/*
 * Registers a StatusEffect under its id with its weighted particle colours, as a mutable list like
 * a spell's, and its scripts made into status-effect scripts; removing takes the id out.
 */
package com.teltavel.rsmc.plugins.json.statuseffect

import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.WeightedColorDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.script.transform.ObjectTransformers
import com.teltavel.rsmc.statuseffects.StatusEffect
import com.teltavel.rsmc.statuseffects.StatusEffects

class StatusEffectDef(val id: String, val colors: Array<WeightedColorDef>?, val scripts: Array<ScriptDef>?) : PluginDef {
    override fun addItem() =
        StatusEffects.addItem(id, StatusEffect(id, colors.resolve().toMutableList(), scripts.resolve(ObjectTransformers.statusEffects)))

    override fun removeItem() = StatusEffects.removeItem(id)
}
