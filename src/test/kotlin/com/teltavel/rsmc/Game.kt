package com.teltavel.rsmc

import net.minecraftforge.fml.Launcher

// The one start of the mod that every test shares, through the stand-in's launcher
object Game {
    init {
        Launcher.start()
    }

    val player get() = Launcher.player
    val world get() = Launcher.overworld
}
