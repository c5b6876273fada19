/*
 * Forwards attemptAttack to the wrapped script's function of the same name. It converts the
 * returned script object into a BooleanMessageResult, or null when the result has an unusable
 * shape.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.script.provider.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SlayerMonsterScript
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror
import net.minecraft.util.text.StringTextComponent

class WrappedSlayerMonsterScript(private val script: InvocableScript) : SlayerMonsterScript() {
    override fun attemptAttack(attacker: EntityWrapper, victim: EntityWrapper, world: WorldWrapper): BooleanMessageResult? {
        return getResult("attemptAttack", attacker, victim, world)
    }

    private fun getResult(name: String, vararg args: Any): BooleanMessageResult? {
        val result = script.invoke(name, *args) as? ScriptObjectMirror ?: return null
        // A non-Boolean success value discards the whole result, even if a message is present.
        val success = result["success"] as? Boolean ?: return null
        val msg = result["message"] as? String
        val message = if (msg == null) null else StringTextComponent(msg)
        return BooleanMessageResult(success, message)
    }
}
