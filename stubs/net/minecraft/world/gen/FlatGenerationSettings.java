// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.FlatGenerationSettings (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import java.util.ArrayList;
import java.util.List;

public class FlatGenerationSettings extends GenerationSettings {
    private final List<FlatLayerInfo> flatLayers = new ArrayList<>();
    private Biome biome = Biomes.field_76772_c;
    public Biome func_82648_a() { return biome; }
    public void func_82647_a(Biome biome) { this.biome = biome; }
    public List<FlatLayerInfo> func_82650_c() { return flatLayers; }
    public List<FlatLayerInfo> getFlatLayers() { return flatLayers; }
    // Stacks the layers from y = 0 upwards.
    public void func_82645_d() {
        int y = 0;
        for (FlatLayerInfo layer : flatLayers) { layer.setMinY(y); y += layer.getLayerCount(); }
    }
}
