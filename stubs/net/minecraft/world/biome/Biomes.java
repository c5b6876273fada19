// Stand-in for Minecraft 1.14.4's net.minecraft.world.biome.Biomes (not the real class): only what RSMC uses.
package net.minecraft.world.biome;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// The vanilla biomes that RSMC names, registered under their vanilla ids; their feature lists start empty.
public class Biomes {
    /**
     * Assigns no numeric id, unlike Minecraft, which registers each vanilla biome with a fixed id.
     */
    private static Biome register(String name) {
        Biome biome = new Biome();
        biome.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BIOMES.register(biome);
        return biome;
    }

    public static final Biome field_76772_c = register("plains");
    public static final Biome field_76769_d = register("desert");
    public static final Biome field_76770_e = register("mountains");
    public static final Biome field_76767_f = register("forest");
    public static final Biome field_76768_g = register("taiga");
    public static final Biome field_76780_h = register("swamp");
    public static final Biome field_76781_i = register("river");
    public static final Biome field_76771_b = register("ocean");
    public static final Biome field_150575_M = register("deep_ocean");
    public static final Biome field_76774_n = register("snowy_tundra");
    public static final Biome field_76775_o = register("snowy_mountains");
    public static final Biome field_76789_p = register("mushroom_fields");
    public static final Biome field_76787_r = register("beach");
    public static final Biome field_76786_s = register("desert_hills");
    public static final Biome field_76785_t = register("wooded_hills");
    public static final Biome field_76784_u = register("taiga_hills");
    public static final Biome field_76783_v = register("mountain_edge");
    public static final Biome field_76782_w = register("jungle");
    public static final Biome field_76792_x = register("jungle_hills");
    public static final Biome field_150574_L = register("jungle_edge");
    public static final Biome field_150576_N = register("stone_shore");
    public static final Biome field_150577_O = register("snowy_beach");
    public static final Biome field_150583_P = register("birch_forest");
    public static final Biome field_150582_Q = register("birch_forest_hills");
    public static final Biome field_150585_R = register("dark_forest");
    public static final Biome field_150584_S = register("snowy_taiga");
    public static final Biome field_150579_T = register("snowy_taiga_hills");
    public static final Biome field_150578_U = register("giant_tree_taiga");
    public static final Biome field_150581_V = register("giant_tree_taiga_hills");
    public static final Biome field_150580_W = register("wooded_mountains");
    public static final Biome field_150588_X = register("savanna");
    public static final Biome field_150589_Z = register("badlands");
    public static final Biome field_150608_ab = register("badlands_plateau");
    public static final Biome field_185441_Q = register("sunflower_plains");
    public static final Biome field_185442_R = register("desert_lakes");
    public static final Biome field_185443_S = register("gravelly_mountains");
    public static final Biome field_185444_T = register("flower_forest");
    public static final Biome field_150590_f = register("taiga_mountains");
    public static final Biome field_150599_m = register("swamp_hills");
    public static final Biome field_185445_W = register("ice_spikes");
    public static final Biome field_185446_X = register("modified_jungle");
    public static final Biome field_185447_Y = register("modified_jungle_edge");
    public static final Biome field_185448_Z = register("tall_birch_forest");
    public static final Biome field_185429_aa = register("tall_birch_hills");
    public static final Biome field_185430_ab = register("dark_forest_hills");
    public static final Biome field_185431_ac = register("snowy_taiga_mountains");
    public static final Biome field_185432_ad = register("giant_spruce_taiga");
    public static final Biome field_185433_ae = register("giant_spruce_taiga_hills");
    public static final Biome field_185434_af = register("modified_gravelly_mountains");
    public static final Biome field_185435_ag = register("shattered_savanna");
    public static final Biome field_185436_ah = register("shattered_savanna_plateau");
    public static final Biome field_185437_ai = register("eroded_badlands");
    public static final Biome field_185439_ak = register("modified_badlands_plateau");
    public static final Biome field_222370_aw = register("bamboo_jungle");
    public static final Biome field_222371_ax = register("bamboo_jungle_hills");
    public static final Biome PLAINS = field_76772_c;
}
