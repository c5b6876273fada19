// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.FontRenderer (not the real class): only what RSMC uses; drawing only
// records the text in drawn, widths are 6 pixels a character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public final int FONT_HEIGHT = 9;
    // Every text drawn, in order, in place of the pixels
    public final List<String> drawn = new ArrayList<>();

    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }
    public int getStringWidth(String text) { return func_78256_a(text); }
    public int func_175063_a(String text, float x, float y, int color) { drawn.add(text); return (int) x + func_78256_a(text) + 1; }
    public int drawStringWithShadow(String text, float x, float y, int color) { return func_175063_a(text, x, y, color); }
    public int func_211126_b(String text, float x, float y, int color) { drawn.add(text); return (int) x + func_78256_a(text); }
    public int drawString(String text, float x, float y, int color) { return func_211126_b(text, x, y, color); }
}
