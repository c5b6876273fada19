// Stand-in for Minecraft 1.14.4's net.minecraft.block.SoundType (not the real class): only what RSMC uses.
package net.minecraft.block;

public class SoundType {
    public static final SoundType field_185848_a = new SoundType("wood");
    public static final SoundType field_185849_b = new SoundType("gravel");
    public static final SoundType field_185850_c = new SoundType("grass");
    public static final SoundType field_185851_d = new SoundType("stone");
    public static final SoundType field_185852_e = new SoundType("metal");
    public static final SoundType WOOD = field_185848_a, GROUND = field_185849_b, PLANT = field_185850_c, STONE = field_185851_d, METAL = field_185852_e;
    public static final SoundType CLOTH = new SoundType("wool"), GLASS = new SoundType("glass"), SAND = new SoundType("sand");
    private final String name;
    /**
     * It holds only a name, whereas Minecraft's SoundType takes volume, pitch and five sound
     * events.
     */
    public SoundType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
