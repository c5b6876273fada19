package com.teltavel.rsmc.packets

import net.minecraft.network.PacketBuffer

// Reads a string written with func_180714_a (at most 32767 characters) on either side
fun PacketBuffer.readStringSafe(): String = func_150789_c(32767)
