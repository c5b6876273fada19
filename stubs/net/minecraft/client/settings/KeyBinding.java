// Stand-in for Minecraft 1.14.4's net.minecraft.client.settings.KeyBinding (not the real class): only what RSMC uses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.util.InputMappings;

public class KeyBinding {
    private static final List<KeyBinding> KEYBIND_ARRAY = new ArrayList<>();
    private final String keyDescription, keyCategory;
    private final InputMappings.Input key;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description; this.keyCategory = category; this.key = new InputMappings.Input(keyCode);
        // Bindings are kept in a list here, so two with one description both stay; Minecraft keys
        // this table by description, so the later one replaces the earlier.
        KEYBIND_ARRAY.add(this);
    }

    public static void onTick(InputMappings.Input key) { for (KeyBinding k : KEYBIND_ARRAY) if (k.key.equals(key)) k.pressTime++; }
    public static void setKeyBindState(InputMappings.Input key, boolean held) { for (KeyBinding k : KEYBIND_ARRAY) if (k.key.equals(key)) k.setPressed(held); }

    public String getKeyDescription() { return keyDescription; }
    public String getKeyCategory() { return keyCategory; }
    public InputMappings.Input getKey() { return key; }
    public boolean isKeyDown() { return pressed; }
    public void setPressed(boolean pressed) { this.pressed = pressed; }
    public boolean isPressed() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
