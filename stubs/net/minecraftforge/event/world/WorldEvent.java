// Stand-in for Forge 28's net.minecraftforge.event.world.WorldEvent (not the real class): only what RSMC uses.
package net.minecraftforge.event.world;

import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
    private final IWorld world;

    public WorldEvent(IWorld world) { this.world = world; }

    public IWorld getWorld() { return world; }

    // Posted when a world is saved.
    public static class Save extends WorldEvent {
        public Save(IWorld world) { super(world); }
    }
}
