package com.teltavel.rsmc.script.provider

import com.teltavel.rsmc.plugins.PluginEntry
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory
import javax.script.Invocable

// The plugins' scripts, each evaluated in its own engine and keyed by its file name.
object ObjectProviders {
    private val scripts = hashMapOf<String, InvocableScript>()

    fun addSource(entry: PluginEntry) {
        val engine = NashornScriptEngineFactory().scriptEngine
        engine.eval(entry.content)
        scripts[entry.fileName] = InvocableScript(engine as Invocable)
    }

    fun removeSource(entry: PluginEntry) {
        scripts.remove(entry.fileName)
    }

    fun getScript(fileName: String): InvocableScript? = scripts[fileName]
}
