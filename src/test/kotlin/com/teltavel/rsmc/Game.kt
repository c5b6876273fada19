package com.teltavel.rsmc

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher

// The one start of the mod that every test shares, through the stand-in's launcher
object Game {
    /**
     * This start runs once, on the first access to Game, and every test after it shares that
     * start.
     */
    init {
        Launcher.start()
    }

    val player get() = Launcher.player
    val world get() = Launcher.overworld

    // Puts a plugin zip (file name to content) in the plugin folder, and reloads the plugins as an operator would.
    fun installPlugin(name: String, vararg files: Pair<String, String>) {
        // The zip goes into the rsmc folder relative to the working directory, and an older zip
        // with the same name is overwritten.
        ZipOutputStream(File("rsmc", "$name.zip").outputStream()).use { zip ->
            files.forEach { (file, content) ->
                zip.putNextEntry(ZipEntry(file))
                zip.write(content.toByteArray())
                zip.closeEntry()
            }
        }
        // Level 4 gives the command the permission an operator would have.
        Actions.runCommand(player, "rsmcreload", 4)
    }
}
