/*
 * Holds the loaded plugins: load() reads every zip in ./rsmc, and load(newPlugins) unloads the
 * current set, newest first, before loading the new set in sorted order.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.packets.RSMCPluginMessage
import java.io.File

object RSMCPluginLoader {
    // The plugin zips sit next to the registries.json that RSMC writes
    private val folder = File("./rsmc")

    private var plugins: List<RSMCPlugin> = emptyList()

    val updatePacket: RSMCPluginMessage get() = RSMCPluginMessage(plugins)

    fun load() {
        folder.mkdirs()
        val files = folder.listFiles { file -> file.isFile && file.extension == "zip" } ?: emptyArray()
        load(files.map { RSMCPlugin.fromFile(it) })
    }

    fun load(newPlugins: Collection<RSMCPlugin>) {
        // Reverse order undoes the loads from last to first.
        plugins.asReversed().forEach { it.remove() }
        plugins = newPlugins.sorted()
        plugins.forEach { it.load() }
    }
}
