// Stand-in for Minecraft 1.14.4's net.minecraft.util.SoundCategory (not the real class): only what RSMC uses.
package net.minecraft.util;

public enum SoundCategory { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE }
