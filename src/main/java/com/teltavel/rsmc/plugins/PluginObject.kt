package com.teltavel.rsmc.plugins

// Content defined by a plugin; told when its plugin is loaded or unloaded.
interface PluginObject {
    fun onAdded() {}
    fun onRemoved() {}
}
