// Stand-in for LWJGL's org.lwjgl.opengl.GL11 (not the real class): only what RSMC uses; GL state does nothing here, as in the stand-in's GlStateManager.
package org.lwjgl.opengl;

public class GL11 {
    public static void glColor4f(float red, float green, float blue, float alpha) { }
}
