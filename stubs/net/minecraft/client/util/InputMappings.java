// Stand-in for Minecraft 1.14.4's net.minecraft.client.util.InputMappings (not the real class): only what RSMC uses.
package net.minecraft.client.util;

public class InputMappings {
    public static Input getInputByCode(int keyCode, int scanCode) { return new Input(keyCode); }

    public static final class Input {
        private final int keyCode;
        public Input(int keyCode) { this.keyCode = keyCode; }
        public int getKeyCode() { return keyCode; }
        public boolean equals(Object o) { return o instanceof Input && ((Input) o).keyCode == keyCode; }
        public int hashCode() { return keyCode; }
    }
}
