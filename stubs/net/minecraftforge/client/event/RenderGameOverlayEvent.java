// Stand-in for Forge 28's net.minecraftforge.client.event.RenderGameOverlayEvent (not the real class): only what RSMC uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    /**
     * Forge defines many more element types than these five.
     */
    public enum ElementType { ALL, ARMOR, HEALTH, FOOD, AIR }

    private final ElementType type;

    public RenderGameOverlayEvent(ElementType type) {
        this.type = type;
    }

    public ElementType getType() { return type; }

    // Posted before the HUD draws an element; cancelling skips that element.
    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(ElementType type) { super(type); }
    }
}
