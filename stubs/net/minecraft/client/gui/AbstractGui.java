// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.AbstractGui (not the real class): only what RSMC uses; drawing does
// nothing here, but fill records in filled each rectangle whose colour shows (the game blends it by its alpha byte, so a colour
// with alpha 0 shows nothing).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGui {
    // Every rectangle filled in a colour that shows, in order: left, top, right, bottom, colour
    public static final List<int[]> filled = new ArrayList<>();
    protected int blitOffset;

    public int getBlitOffset() { return blitOffset; }
    public void setBlitOffset(int offset) { blitOffset = offset; }
    public static void fill(int left, int top, int right, int bottom, int color) { if (color >>> 24 != 0) filled.add(new int[]{left, top, right, bottom, color}); }
    /**
     * Draws and records nothing, so gradients never appear in filled, unlike the game, which draws
     * them.
     */
    protected void fillGradient(int left, int top, int right, int bottom, int colorFrom, int colorTo) { }
    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) { font.func_175063_a(text, x - font.func_78256_a(text) / 2f, y, color); }
    public void drawString(FontRenderer font, String text, int x, int y, int color) { font.func_175063_a(text, x, y, color); }
    public void blit(int x, int y, int u, int v, int width, int height) { }
    public static void blit(int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { }
}
