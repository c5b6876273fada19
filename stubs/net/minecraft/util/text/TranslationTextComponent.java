// Stand-in for Minecraft 1.14.4's net.minecraft.util.text.TranslationTextComponent (not the real class): only what RSMC uses.
package net.minecraft.util.text;

import java.util.Arrays;
import java.util.stream.Collectors;

public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;
    public TranslationTextComponent(String key, Object... args) { this.key = key; this.args = args; }
    public String getKey() { return key; }
    public Object[] getFormatArgs() { return args; }
    /**
     * Returns the raw key with its arguments in brackets, unlike Minecraft, which looks up the
     * translation and substitutes the arguments into it.
     */
    @Override public String func_150261_e() {
        if (args.length == 0) return key;
        return key + Arrays.stream(args).map(a -> a instanceof ITextComponent ? ((ITextComponent) a).func_150254_d() : String.valueOf(a)).collect(Collectors.joining(", ", "[", "]"));
    }
}
