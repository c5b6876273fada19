/*
 * Connects PotionScript hooks to an InvocableScript by calling script functions with the same
 * names. onConsume and onUse both pass their arguments through getResult, which converts the
 * returned script object into a BooleanMessageResult. getDescription keeps the returned value only
 * if it is a String.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.script.provider.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror
import net.minecraft.util.text.StringTextComponent

class WrappedPotionScript(private val script: InvocableScript) : PotionScript() {
    override fun onConsume(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessageResult? {
        return getResult("onConsume", instance, consumer, world)
    }

    override fun onUse(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): BooleanMessageResult? {
        return getResult("onUse", instance, consumer, world, x, y, z)
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): String? {
        // Any non-String result, including null, becomes null.
        return script.invoke("getDescription", instance, consumer) as? String
    }

    private fun getResult(name: String, vararg args: Any): BooleanMessageResult? {
        // Null unless the script returns an object whose success property is a Boolean; for
        // example {success: 1} gives null.
        val result = script.invoke(name, *args) as? ScriptObjectMirror ?: return null
        val success = result["success"] as? Boolean ?: return null
        // A missing or non-string message gives a null message rather than a failure.
        val msg = result["message"] as? String
        val message = if (msg == null) null else StringTextComponent(msg)
        return BooleanMessageResult(success, message)
    }
}
