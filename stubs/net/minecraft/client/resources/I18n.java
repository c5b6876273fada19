// Stand-in for Minecraft 1.14.4's net.minecraft.client.resources.I18n (not the real class): only what RSMC uses. No language
// files: a key stands for itself, followed by its arguments in brackets, as in the stand-in's TranslationTextComponent.
package net.minecraft.client.resources;

import net.minecraft.util.text.TranslationTextComponent;

public class I18n {
    public static String func_135052_a(String key, Object... args) { return new TranslationTextComponent(key, args).func_150261_e(); }
    public static String format(String key, Object... args) { return func_135052_a(key, args); }
}
