// Stand-in for Minecraft 1.14.4's net.minecraft.block.material.MaterialColor (not the real class): only what RSMC uses.
package net.minecraft.block.material;

public class MaterialColor {
    public static final MaterialColor AIR = new MaterialColor(0, 0), WOOD = new MaterialColor(13, 0x8F7748), STONE = new MaterialColor(11, 0x707070), DIRT = new MaterialColor(10, 0x976D4D);
    public final int colorIndex, colorValue;
    private MaterialColor(int index, int color) { this.colorIndex = index; this.colorValue = color; }
}
