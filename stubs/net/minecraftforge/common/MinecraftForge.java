// Stand-in for Forge 28's net.minecraftforge.common.MinecraftForge (not the real class): only what RSMC uses.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}
