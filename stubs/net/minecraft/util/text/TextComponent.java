// Stand-in for Minecraft 1.14.4's net.minecraft.util.text.TextComponent (not the real class): only what RSMC uses.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponent implements ITextComponent {
    protected final List<ITextComponent> siblings = new ArrayList<>();
    public List<ITextComponent> getSiblings() { return siblings; }
    public ITextComponent appendSibling(ITextComponent component) { siblings.add(component); return this; }
    /**
     * This gives the formatted text, where Minecraft's toString gives a debug form.
     */
    @Override public String toString() { return func_150254_d(); }
}
