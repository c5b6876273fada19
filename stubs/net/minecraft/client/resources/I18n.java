// Stand-in for Minecraft 1.14.4's net.minecraft.client.resources.I18n (not the real class): only what RSMC uses. No language files: a key stands for itself.
package net.minecraft.client.resources;

public class I18n {
    public static String func_135052_a(String key, Object... args) { return key; }
    public static String format(String key, Object... args) { return func_135052_a(key, args); }
}
