package com.teltavel.rsmc.plugins

// One file of a plugin zip; the type is the file's extension ("json", "info", "js" ...).
data class PluginEntry(val fileName: String, val content: String) {
    val type: String get() = fileName.substringAfterLast('.')
}
