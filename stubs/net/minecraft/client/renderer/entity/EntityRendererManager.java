// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.entity.EntityRendererManager (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

public class EntityRendererManager {
    private final Map<String, PlayerRenderer> skinMap = new HashMap<>();
    private final PlayerRenderer playerRenderer;

    /**
     * Builds only player renderers, unlike Minecraft's.
     */
    public EntityRendererManager() {
        playerRenderer = new PlayerRenderer(this, false);
        skinMap.put("default", playerRenderer);
        skinMap.put("slim", new PlayerRenderer(this, true));
    }

    public Map<String, PlayerRenderer> getSkinMap() { return skinMap; }
}
