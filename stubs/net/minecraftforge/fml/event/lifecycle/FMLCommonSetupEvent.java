// Stand-in for Forge 28's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (not the real class): only what RSMC uses.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {}
