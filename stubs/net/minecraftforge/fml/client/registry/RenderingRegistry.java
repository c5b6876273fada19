// Stand-in for Forge 28's net.minecraftforge.fml.client.registry.RenderingRegistry (not the real class): only what RSMC uses.
// Rendering does nothing in the stand-in: the renderers are made and kept, never drawn.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, EntityRenderer<?>> renderers = new HashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass, IRenderFactory<? super T> renderFactory) {
        renderers.put(entityClass, renderFactory.createRenderFor(Minecraft.func_71410_x().func_175598_ae()));
    }
}
