// Stand-in for Minecraft 1.14.4's net.minecraft.util.text.StringTextComponent (not the real class): only what RSMC uses.
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
    private final String text;
    public StringTextComponent(String text) { this.text = text; }
    public String getText() { return text; }
    @Override public String func_150261_e() { return text; }
}
