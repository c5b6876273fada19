// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.RenderHelper (not the real class): only what RSMC uses; lighting does nothing here.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74518_a() { }
    public static void func_74519_b() { }
    public static void func_74520_c() { }
}
