// Stand-in for Minecraft 1.14.4's net.minecraft.client.MainWindow (not the real class): only what RSMC uses.
package net.minecraft.client;

public class MainWindow {
    public int scaledWidth = 427, scaledHeight = 240;
    public int getScaledWidth() { return scaledWidth; }
    public int getScaledHeight() { return scaledHeight; }
}
