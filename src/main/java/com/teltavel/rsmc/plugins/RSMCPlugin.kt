/*
 * Packs named text entries into a plugin that can be loaded into or removed from the script object
 * providers, and ordered by its declared dependencies. A plugin is built from a zip file or from
 * its own gzip byte form, and fromByteArray reads the format that toByteArray writes. Its metadata
 * comes from a "plugin.info" entry, which Gson parses when the object is constructed. load
 * registers the script entries and then loads each JSON entry as a PluginFileDef, while remove
 * runs the same two steps in the opposite order.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.Gson
import com.teltavel.rsmc.plugins.json.PluginFileDef
import com.teltavel.rsmc.script.provider.ObjectProviders
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.charset.Charset
import java.util.Collections
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import org.apache.commons.io.IOUtils

data class RSMCPlugin(val name: String, private val entries: Collection<PluginEntry>) : Comparable<RSMCPlugin> {
    /**
     * Null when no entry is named "plugin.info", in which case ordering and logging fall back to
     * the plugin's own name.
     */
    private val pluginInfo: PluginInfo? = getByName("plugin.info", PluginInfo::class.java)

    fun toByteArray(): ByteArray {
        val byteStream = ByteArrayOutputStream()
        // Writes a gzip stream of the name, the entry count, then each file name and its
        // length-prefixed content bytes; closing the stream in use writes the gzip trailer, so the
        // buffer is read only after the block.
        DataOutputStream(GZIPOutputStream(byteStream)).use {
            it.writeUTF(name)
            it.writeInt(size)
            entries.forEach { entry ->
                it.writeUTF(entry.fileName)
                entry.content.toByteArray().let { bytes -> it.writeInt(bytes.size); it.write(bytes) }
            }
        }
        return byteStream.toByteArray()
    }

    // Plugins without info sort last; a plugin sorts after the plugins it depends on.
    override fun compareTo(other: RSMCPlugin): Int {
        if (pluginInfo == null)
            return if (other.pluginInfo == null) name.compareTo(other.name) else 1
        if (other.pluginInfo == null)
            return -1
        // Only direct dependencies are checked: if B lists A, A sorts before B, and otherwise the
        // info names decide.
        if (other.pluginInfo.dependencies.contains(pluginInfo.name))
            return -1
        if (pluginInfo.dependencies.contains(other.pluginInfo.name))
            return 1
        return pluginInfo.name.compareTo(other.pluginInfo.name)
    }

    companion object {
        fun fromByteArray(bytes: ByteArray): RSMCPlugin {
            DataInputStream(GZIPInputStream(ByteArrayInputStream(bytes))).use {
                val name = it.readUTF()
                val size = it.readInt()
                val entries = arrayListOf<PluginEntry>()
                // Reads the entries in the same order and field widths that toByteArray wrote
                // them.
                repeat(size) { _ ->
                    entries.add(PluginEntry(it.readUTF(), String(ByteArray(it.readInt()).also { bytes -> it.readFully(bytes) })))
                }
                return RSMCPlugin(name, entries)
            }
        }

        fun fromFile(file: File): RSMCPlugin {
            val zip = ZipFile(file)
            // The zip's path name, not the name in plugin.info, becomes the plugin name.
            val name = zip.name
            val entries = Collections.list(zip.entries())
                .filter { !it.isDirectory }
                .map { PluginEntry(it.name, it.getContents(zip)) }
            zip.close()
            return RSMCPlugin(name, entries)
        }

        private fun ZipEntry.getContents(zip: ZipFile): String = zip.getInputStream(this).use {
            IOUtils.toString(it, Charset.defaultCharset())
        }
    }

    val isEmpty get() = entries.isEmpty()
    val size get() = entries.size

    /**
     * Every entry that is neither a JSON definition nor the info entry counts as a script.
     */
    val scripts get() = entries.filterNot { it.type == "json" || it.type == "info" }

    private fun <T> getJsons(c: Class<T>): Collection<T> {
        val gson = Gson()
        return entries.filter { it.type == "json" }.map { gson.fromJson(it.content, c) }
    }

    private fun <T> getByName(name: String, c: Class<T>): T? =
        entries.find { it.fileName == name }?.let { Gson().fromJson(it.content, c) }

    fun load() {
        println("loading plugin ${pluginInfo?.name ?: name}")
        scripts.forEach {
            ObjectProviders.addSource(it)
        }
        getJsons(PluginFileDef::class.java).forEach {
            it.load()
        }
    }

    fun remove() {
        getJsons(PluginFileDef::class.java).forEach {
            it.remove()
        }
        scripts.forEach {
            ObjectProviders.removeSource(it)
        }
    }
}
