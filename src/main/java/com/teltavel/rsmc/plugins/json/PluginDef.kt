package com.teltavel.rsmc.plugins.json

// A definition in a plugin's JSON: adds its object to a store, or takes it out again.
interface PluginDef {
    fun addItem()
    fun removeItem()
}
