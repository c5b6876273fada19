// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.MathHelper (not the real class): only what RSMC uses.
package net.minecraft.util.math;

public class MathHelper {
    /**
     * Computes the exact sine with Math.sin, unlike Minecraft's MathHelper, which reads a lookup
     * table, so values can differ slightly; cos does the same.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float func_76134_b(float v) { return (float) Math.cos(v); }
    public static float cos(float v) { return func_76134_b(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static float sqrt(double v) { return (float) Math.sqrt(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int floor(float v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int ceil(float v) { return (int) Math.ceil(v); }
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double func_181162_h(double v) { return v - Math.floor(v); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float lerp(float pct, float start, float end) { return start + pct * (end - start); }
    public static double lerp(double pct, double start, double end) { return start + pct * (end - start); }
}
