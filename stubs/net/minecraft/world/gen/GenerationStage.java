// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.GenerationStage (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

public class GenerationStage {
    public enum Decoration { RAW_GENERATION, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, UNDERGROUND_ORES, UNDERGROUND_DECORATION, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION }
}
