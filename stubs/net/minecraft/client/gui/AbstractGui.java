// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.AbstractGui (not the real class): only what RSMC uses; drawing does nothing here.
package net.minecraft.client.gui;

public abstract class AbstractGui {
    protected int blitOffset;

    public int getBlitOffset() { return blitOffset; }
    public void setBlitOffset(int offset) { blitOffset = offset; }
    public static void fill(int left, int top, int right, int bottom, int color) { }
    protected void fillGradient(int left, int top, int right, int bottom, int colorFrom, int colorTo) { }
    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) { font.func_175063_a(text, x - font.func_78256_a(text) / 2f, y, color); }
    public void drawString(FontRenderer font, String text, int x, int y, int color) { font.func_175063_a(text, x, y, color); }
    public void blit(int x, int y, int u, int v, int width, int height) { }
    public static void blit(int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { }
}
