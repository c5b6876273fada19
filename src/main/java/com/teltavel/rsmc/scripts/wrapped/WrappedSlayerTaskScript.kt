/*
 * Asks the wrapped script's isValid function, and falls back to true when the result is null or
 * not a Boolean.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.script.provider.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.SlayerTaskScript

class WrappedSlayerTaskScript(private val script: InvocableScript) : SlayerTaskScript() {
    override fun isValid(entity: EntityWrapper) = script.invoke("isValid", entity) as? Boolean ?: true
}
