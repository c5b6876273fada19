// Stand-in for Minecraft 1.14.4's net.minecraft.client.Minecraft (not the real class): only what RSMC uses. The client side of the one JVM.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class Minecraft {
    private static Minecraft instance;
    public ClientPlayerEntity field_71439_g;
    public World world;
    public Screen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final TextureManager field_71446_o = new TextureManager();
    public final GameSettings gameSettings = new GameSettings();
    private final MainWindow mainWindow = new MainWindow();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRendererManager renderManager = new EntityRendererManager();
    public final net.minecraft.client.particle.ParticleManager particles = new net.minecraft.client.particle.ParticleManager();
    public MinecraftServer integratedServer;

    public static Minecraft func_71410_x() {
        // The first call builds a client here, whereas Minecraft's getInstance returns the one
        // made at startup and never creates it.
        if (instance == null) instance = new Minecraft();
        return instance;
    }
    public static Minecraft getInstance() { return func_71410_x(); }
    public static boolean isGuiEnabled() { return instance == null || !instance.gameSettings.hideGUI; }

    public ClientPlayerEntity getPlayer() { return field_71439_g; }
    public Screen getCurrentScreen() { return field_71462_r; }
    public FontRenderer getFontRenderer() { return field_71466_p; }
    public TextureManager getTextureManager() { return field_71446_o; }
    public MainWindow getMainWindow() { return mainWindow; }
    public ItemRenderer func_175599_af() { return itemRenderer; }
    public ItemRenderer getItemRenderer() { return func_175599_af(); }
    public EntityRendererManager func_175598_ae() { return renderManager; }
    public EntityRendererManager getRenderManager() { return func_175598_ae(); }
    public MinecraftServer getIntegratedServer() { return integratedServer; }

    public ServerPlayerEntity getServerPlayer() {
        if (integratedServer == null || field_71439_g == null) return null;
        return integratedServer.func_184103_al().getPlayerByUUID(field_71439_g.func_110124_au());
    }

    public void func_147108_a(Screen screen) {
        Screen old = field_71462_r;
        field_71462_r = screen;
        if (old != null) old.removed();
        // A null screen stays null here even with no world loaded, whereas Minecraft swaps in the
        // main menu, or the death screen for a dead player.
        if (screen != null) screen.init(this, mainWindow.getScaledWidth(), mainWindow.getScaledHeight());
    }
    public void displayGuiScreen(Screen screen) { func_147108_a(screen); }
}
