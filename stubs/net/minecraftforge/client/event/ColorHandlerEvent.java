// Stand-in for Forge 28's net.minecraftforge.client.event.ColorHandlerEvent (not the real class): only what RSMC uses.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraftforge.eventbus.api.Event;

// Posted on the mod bus while the client sets up its block and item colour handlers.
public class ColorHandlerEvent extends Event {
    public static class Block extends ColorHandlerEvent {
        private final BlockColors blockColors;

        public Block(BlockColors blockColors) { this.blockColors = blockColors; }

        public BlockColors getBlockColors() { return blockColors; }
    }

    public static class Item extends ColorHandlerEvent {
        private final ItemColors itemColors;
        public Item(ItemColors itemColors) { this.itemColors = itemColors; }

        public ItemColors getItemColors() { return itemColors; }
    }
}
