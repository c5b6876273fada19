// Stand-in for Forge 28's net.minecraftforge.client.event.TextureStitchEvent (not the real class): only what RSMC uses.
package net.minecraftforge.client.event;

import java.util.Set;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class TextureStitchEvent extends Event {
    private final AtlasTexture map;

    public TextureStitchEvent(AtlasTexture map) { this.map = map; }

    public AtlasTexture getMap() { return map; }

    // Posted on the mod bus before an atlas is stitched; sprites added here go into it.
    public static class Pre extends TextureStitchEvent {
        private final Set<ResourceLocation> sprites;

        public Pre(AtlasTexture map, Set<ResourceLocation> sprites) {
            super(map);
            this.sprites = sprites;
        }

        public boolean addSprite(ResourceLocation sprite) { return sprites.add(sprite); }
    }
}
