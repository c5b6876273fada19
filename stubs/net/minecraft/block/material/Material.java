// Stand-in for Minecraft 1.14.4's net.minecraft.block.material.Material (not the real class): only what RSMC uses.
package net.minecraft.block.material;

public class Material {
    public static final Material AIR = new Material(false, false, false, true);
    public static final Material WATER = new Material(true, false, false, true);
    public static final Material field_151575_d = new Material(false, true, true, false);
    public static final Material WOOD = field_151575_d;
    public static final Material field_151585_k = new Material(false, false, false, false);
    public static final Material PLANTS = field_151585_k;
    public static final Material field_151584_j = new Material(false, true, false, false);
    public static final Material LEAVES = field_151584_j;
    public static final Material field_151573_f = new Material(false, true, true, false);
    public static final Material IRON = field_151573_f;
    public static final Material field_151578_c = new Material(false, true, true, false);
    public static final Material EARTH = field_151578_c;
    public static final Material field_151576_e = new Material(false, true, true, false);
    public static final Material ROCK = field_151576_e;
    public static final Material field_151595_p = new Material(false, true, true, false);
    public static final Material SAND = field_151595_p;
    public static final Material ORGANIC = new Material(false, true, true, false);
    public static final Material GLASS = new Material(false, true, false, false);
    public static final Material WOOL = new Material(false, true, true, false);
    public static final Material FIRE = new Material(false, false, false, true);

    static {
        for (Material m : new Material[]{field_151576_e, field_151573_f}) m.requiresTool = true;
        for (Material m : new Material[]{field_151575_d, field_151584_j, field_151585_k, WOOL}) m.flammable = true;
    }

    private final boolean liquid, solid, opaque, replaceable;
    private boolean requiresTool, flammable;
    /**
     * Only Builder sets a colour, so every constant above reports MaterialColor.AIR, unlike
     * Minecraft, where each material has its own map colour.
     */
    private MaterialColor color = MaterialColor.AIR;
    public Material(boolean liquid, boolean solid, boolean opaque, boolean replaceable) { this.liquid = liquid; this.solid = solid; this.opaque = opaque; this.replaceable = replaceable; }
    public boolean isToolNotRequired() { return !requiresTool; }
    public boolean isFlammable() { return flammable; }
    public MaterialColor getColor() { return color; }
    public boolean func_76220_a() { return solid; }
    public boolean isSolid() { return solid; }
    public boolean blocksMovement() { return solid; }
    public boolean isLiquid() { return liquid; }
    public boolean isOpaque() { return opaque; }
    public boolean isReplaceable() { return replaceable; }

    public static class Builder {
        private final MaterialColor color;
        private boolean liquid, solid = true, opaque = true, replaceable, requiresTool, flammable;
        public Builder(MaterialColor color) { this.color = color; }
        public Builder requiresTool() { requiresTool = true; return this; }
        public Builder flammable() { flammable = true; return this; }
        public Material build() {
            Material m = new Material(liquid, solid, opaque, replaceable);
            m.requiresTool = requiresTool; m.flammable = flammable; m.color = color;
            return m;
        }
    }
}
