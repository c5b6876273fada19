// Stand-in for Forge 28's net.minecraftforge.eventbus.api.EventPriority (not the real class): only what RSMC uses.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
