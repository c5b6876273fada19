package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.script.provider.ObjectProviders
import com.teltavel.rsmc.script.transform.ScriptDelegator

// A script of the plugin, named by its file name in the zip.
class ScriptDef(val file: String) {
    fun <T> getScript(delegator: ScriptDelegator<T>): T? = ObjectProviders.getScript(file)?.let { delegator.delegate(it) }
}
