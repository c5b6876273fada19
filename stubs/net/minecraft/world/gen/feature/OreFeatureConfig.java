// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.feature.OreFeatureConfig (not the real class): only what RSMC uses.
package net.minecraft.world.gen.feature;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import java.util.function.Predicate;

public class OreFeatureConfig implements IFeatureConfig {
    public final FillerBlockType target;
    public final int size;
    public final BlockState state;
    public OreFeatureConfig(FillerBlockType target, BlockState state, int size) { this.target = target; this.state = state; this.size = size; }

    /**
     * Only NATURAL_STONE exists in this stub, while Minecraft's FillerBlockType also has
     * NETHERRACK.
     */
    public enum FillerBlockType {
        NATURAL_STONE(s -> s.func_177230_c() == Blocks.field_150348_b || s.func_177230_c() == Blocks.field_196650_c || s.func_177230_c() == Blocks.field_196654_e || s.func_177230_c() == Blocks.field_196656_g);
        private final Predicate<BlockState> predicate;
        FillerBlockType(Predicate<BlockState> predicate) { this.predicate = predicate; }
        public Predicate<BlockState> func_214738_b() { return predicate; }
    }
}
