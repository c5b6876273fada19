// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.feature.IFeatureConfig (not the real class): only what RSMC uses.
package net.minecraft.world.gen.feature;

public interface IFeatureConfig {
    NoFeatureConfig field_202429_e = new NoFeatureConfig();
    NoFeatureConfig NO_FEATURE_CONFIG = field_202429_e;
}
