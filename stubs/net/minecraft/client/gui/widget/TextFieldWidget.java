// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.widget.TextFieldWidget (not the real class): only what RSMC uses.
package net.minecraft.client.gui.widget;

import java.util.function.Consumer;
import net.minecraft.client.gui.FontRenderer;

public class TextFieldWidget extends Widget {
    private final FontRenderer font;
    private String text = "";
    private int maxStringLength = 32;
    private Consumer<String> responder;

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, String message) { super(x, y, width, height, message); this.font = font; }

    public String getText() { return text; }
    public void setText(String text) {
        this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
        if (responder != null) responder.accept(this.text);
    }
    public void setMaxStringLength(int length) { maxStringLength = length; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void tick() { }
    public void setFocused2(boolean focused) { setFocused(focused); }
    public void onClick(double mouseX, double mouseY) { setFocused(true); }
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        boolean inside = super.mouseClicked(mouseX, mouseY, button);
        if (!inside) setFocused(false);
        return inside;
    }
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (!isFocused()) return false;
        // Only Backspace, which drops the last character, is handled, whereas Minecraft also moves
        // a cursor, selects, deletes forward, and copies or pastes.
        if (key == 259 && !text.isEmpty()) { setText(text.substring(0, text.length() - 1)); return true; }
        return false;
    }
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || c < ' ' || c == 127) return false;
        setText(text + c);
        return true;
    }
}
