// Stand-in for Forge 28's net.minecraftforge.client.event.InputEvent (not the real class): only what RSMC uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    // Posted after a keyboard key was pressed or released (the key bindings are already updated).
    public static class KeyInputEvent extends InputEvent {}
}
