// Stand-in for Minecraft 1.14.4's net.minecraft.client.gui.screen.Screen (not the real class): only what RSMC uses; drawing does nothing here.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui {
    protected final ITextComponent title;
    protected final List<Widget> buttons = new ArrayList<>();
    protected Minecraft minecraft;
    protected ItemRenderer itemRenderer;
    protected FontRenderer font;
    public int width, height;
    /**
     * These flags are set by hand here, whereas Minecraft reads the keyboard.
     */
    public static boolean shiftDown, controlDown;

    protected Screen(ITextComponent title) { this.title = title; }

    public ITextComponent getTitle() { return title; }
    public Minecraft getMinecraft() { return minecraft; }
    public List<Widget> getButtons() { return buttons; }
    public static boolean hasShiftDown() { return shiftDown; }
    public static boolean hasControlDown() { return controlDown; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.itemRenderer = minecraft.func_175599_af();
        this.font = minecraft.field_71466_p;
        this.width = width;
        this.height = height;
        buttons.clear();
        init();
    }
    protected void init() { }
    protected <T extends Widget> T addButton(T button) { buttons.add(button); return button; }

    public void render(int mouseX, int mouseY, float partialTicks) { for (Widget w : buttons) w.render(mouseX, mouseY, partialTicks); }
    public void renderBackground() { }
    public void renderTooltip(String text, int x, int y) { renderTooltip(Collections.singletonList(text), x, y); }
    /**
     * Each line is written 10 pixels apart from (x+12, y-12), with no box and no shift to keep it
     * on screen, unlike Minecraft.
     */
    public void renderTooltip(List<String> lines, int x, int y) { for (int i = 0; i < lines.size(); i++) font.func_175063_a(lines.get(i), x + 12, y - 12 + i * 10, -1); }
    public void renderTooltip(ItemStack stack, int x, int y) { renderTooltip(getTooltipFromItem(stack), x, y); }
    public List<String> getTooltipFromItem(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        // The NORMAL flag is always used, whereas Minecraft picks ADVANCED when advanced tooltips
        // are on.
        for (ITextComponent line : stack.func_82840_a(minecraft.field_71439_g, ITooltipFlag.TooltipFlags.NORMAL)) lines.add(line.func_150254_d());
        return lines;
    }
    public void tick() { }
    public boolean isPauseScreen() { return true; }
    public void removed() { }
    public void onClose() { minecraft.func_147108_a(null); }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Widget w : new ArrayList<>(buttons)) if (w.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }
    public boolean mouseScrolled(double mouseX, double mouseY, double amount) { return false; }
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 256) { onClose(); return true; }
        for (Widget w : buttons) if (w.keyPressed(key, scanCode, modifiers)) return true;
        return false;
    }
    public boolean charTyped(char c, int modifiers) {
        for (Widget w : buttons) if (w.charTyped(c, modifiers)) return true;
        return false;
    }
}
