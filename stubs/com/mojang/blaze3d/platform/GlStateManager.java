// Stand-in for Mojang blaze3d's com.mojang.blaze3d.platform.GlStateManager (not the real class): only what RSMC uses; GL state does nothing here.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static void color3f(float r, float g, float b) { }
    public static void color4f(float r, float g, float b, float a) { }
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void enableLighting() { }
    public static void disableLighting() { }
    public static void enableRescaleNormal() { }
    public static void disableRescaleNormal() { }
    public static void enableTexture() { }
    /**
     * Matrix calls do nothing too, so drawScaledText at scale 0.5 and x 100 draws unscaled text at
     * x 200.
     */
    public static void pushMatrix() { }
    public static void popMatrix() { }
    public static void rotatef(float angle, float x, float y, float z) { }
    public static void scalef(float x, float y, float z) { }
    public static void translatef(float x, float y, float z) { }
}
