// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.widget.Widget (not the real class): only what RSMC uses; drawing does nothing here.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.AbstractGui;

public abstract class Widget extends AbstractGui {
    public int x, y;
    protected int width, height;
    public boolean active = true, visible = true;
    protected boolean isHovered;
    private boolean focused;
    private String message;

    public Widget(int x, int y, int width, int height, String message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isHovered() { return isHovered; }
    public boolean isFocused() { return focused; }
    protected void setFocused(boolean focused) { this.focused = focused; }
    public void render(int mouseX, int mouseY, float partialTicks) {
        if (visible) isHovered = isMouseOver(mouseX, mouseY);
    }
    public boolean isMouseOver(double mouseX, double mouseY) { return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }
    public void onClick(double mouseX, double mouseY) { }
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound plays here, whereas Minecraft plays the button press sound before
        // onClick.
        onClick(mouseX, mouseY);
        return true;
    }
    public boolean keyPressed(int key, int scanCode, int modifiers) { return false; }
    public boolean charTyped(char c, int modifiers) { return false; }
}
