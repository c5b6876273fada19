// Stand-in for Minecraft 1.14.4's net.minecraft.client.GameSettings (not the real class): only what RSMC uses.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

public class GameSettings {
    public final KeyBinding keyBindSprint = new KeyBinding("key.sprint", 341, "key.categories.movement");
    public boolean hideGUI;
}
