// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.feature.NoFeatureConfig (not the real class): only what RSMC uses.
package net.minecraft.world.gen.feature;

import com.mojang.datafixers.Dynamic;

public class NoFeatureConfig implements IFeatureConfig {
    public static NoFeatureConfig deserialize(Dynamic<?> ops) { return field_202429_e; }
}
