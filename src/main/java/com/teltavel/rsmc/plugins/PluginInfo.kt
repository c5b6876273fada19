package com.teltavel.rsmc.plugins

// The plugin.info of a plugin zip (JSON).
class PluginInfo(val name: String = "", val dependencies: Collection<String> = emptyList())
