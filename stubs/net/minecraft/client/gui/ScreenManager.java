// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.ScreenManager (not the real class): only what RSMC uses.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager {
    private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <M extends Container, U extends Screen> void func_216911_a(ContainerType<? extends M> type, IScreenFactory<M, U> factory) { FACTORIES.put(type, factory); }
    public static <M extends Container, U extends Screen> void registerFactory(ContainerType<? extends M> type, IScreenFactory<M, U> factory) { func_216911_a(type, factory); }

    @SuppressWarnings("unchecked")
    public static <T extends Container> IScreenFactory<T, ?> getScreenFactory(ContainerType<T> type) { return (IScreenFactory<T, ?>) FACTORIES.get(type); }

    // Builds the client container from the server's extra data, opens its screen and makes it the player's open container.
    public static <T extends Container> void openScreen(ContainerType<T> type, Minecraft mc, int windowId, ITextComponent title, PacketBuffer extraData) {
        IScreenFactory<T, ?> factory = getScreenFactory(type);
        // It returns without logging, whereas Minecraft warns that it failed to create the screen.
        if (factory == null) return;
        PlayerInventory inv = mc.field_71439_g.field_71071_by;
        T container = type.create(windowId, inv, extraData);
        Screen screen = factory.create(container, inv, title);
        mc.field_71439_g.field_71070_bA = container;
        mc.func_147108_a(screen);
    }

    public interface IScreenFactory<T extends Container, U extends Screen> {
        U create(T container, PlayerInventory inv, ITextComponent title);
    }
}
