// Stand-in for Forge 28's net.minecraftforge.fml.client.config.GuiUtils (not the real class): only what RSMC uses.
// Drawing does nothing in the stand-in.
package net.minecraftforge.fml.client.config;

public class GuiUtils {
    public static void drawTexturedModalRect(int x, int y, int u, int v, int width, int height, float zLevel) {}

    public static void drawGradientRect(int zLevel, int left, int top, int right, int bottom, int startColor, int endColor) {}
}
