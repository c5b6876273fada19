/*
 * Turns nullable arrays of plugin definitions into runtime values: scripts through a delegator,
 * weighted colors, and one skill-requirements object; a null array gives an empty result.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.json.common.WeightedColorDef
import com.teltavel.rsmc.script.transform.ScriptDelegator
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.WeightedObject

fun <T> Array<ScriptDef>?.resolve(delegator: ScriptDelegator<T>): List<T> {
    if (this == null) return emptyList()
    val ret = mutableListOf<T>()
    this.forEach {
        // Entries whose script resolves to null are skipped, so the list can be shorter than the
        // input.
        val script = it.getScript(delegator) ?: return@forEach
        ret += script
    }
    return ret
}

fun Array<WeightedColorDef>?.resolve(): List<WeightedObject<Triple<Double, Double, Double>>> {
    if (this == null) return emptyList()
    // One weighted color per definition, in input order.
    return this.map { it.getWeightedColor() }
}

fun Array<SkillDef>?.resolve(): SkillRequirements {
    val ret = SkillRequirements()
    if (this == null) return ret

    // Definitions without skill data are ignored; the rest all feed the same requirements object.
    this.forEach { def ->
        def.getSkillData()?.let {
            ret.require(it)
        }
    }

    return ret
}
