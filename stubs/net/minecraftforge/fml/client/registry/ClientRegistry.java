// Stand-in for Forge 28's net.minecraftforge.fml.client.registry.ClientRegistry (not the real class): only what RSMC uses.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    // The key bindings the mods added to the controls
    public static final List<KeyBinding> keyBindings = new ArrayList<>();

    public static void registerKeyBinding(KeyBinding key) { keyBindings.add(key); }
}
