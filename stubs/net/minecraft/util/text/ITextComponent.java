// Stand-in for Minecraft 1.14.4's net.minecraft.util.text.ITextComponent (not the real class): only what RSMC uses.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    String func_150261_e();
    List<ITextComponent> getSiblings();
    ITextComponent appendSibling(ITextComponent component);
    default String getUnformattedComponentText() { return func_150261_e(); }
    default ITextComponent appendText(String text) { return appendSibling(new StringTextComponent(text)); }
    /**
     * Joins its own text and sibling text with no formatting codes, unlike Minecraft, whose
     * formatted text inserts section-sign style codes.
     */
    default String func_150254_d() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent s : getSiblings()) sb.append(s.func_150254_d());
        return sb.toString();
    }
    default String getFormattedText() { return func_150254_d(); }
    default String getString() { return func_150254_d(); }
}
