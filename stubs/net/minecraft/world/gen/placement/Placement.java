// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.placement.Placement (not the real class): only what RSMC uses.
package net.minecraft.world.gen.placement;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// Picks the positions in the chunk at pos (its lowest corner) where a feature is placed.
public abstract class Placement<DC extends IPlacementConfig> {
    // On the surface, once in chance chunks.
    public static final Placement<ChanceConfig> field_215026_l = new Placement<ChanceConfig>() {
        public List<BlockPos> getPositions(IWorld world, Random rand, ChanceConfig config, BlockPos pos) {
            List<BlockPos> list = new ArrayList<>();
            if (rand.nextFloat() < 1f / config.chance) list.add(surface(world, rand, pos));
            return list;
        }
    };
    // On the surface, count times per chunk.
    public static final Placement<FrequencyConfig> field_215016_b = new Placement<FrequencyConfig>() {
        public List<BlockPos> getPositions(IWorld world, Random rand, FrequencyConfig config, BlockPos pos) {
            List<BlockPos> list = new ArrayList<>();
            for (int i = 0; i < config.count; i++) list.add(surface(world, rand, pos));
            return list;
        }
    };
    // Count times per chunk, at a height from bottomOffset up to maximum - topOffset.
    public static final Placement<CountRangeConfig> field_215028_n = new Placement<CountRangeConfig>() {
        public List<BlockPos> getPositions(IWorld world, Random rand, CountRangeConfig config, BlockPos pos) {
            List<BlockPos> list = new ArrayList<>();
            for (int i = 0; i < config.count; i++)
                list.add(pos.func_177982_a(rand.nextInt(16), rand.nextInt(Math.max(1, config.maximum - config.topOffset)) + config.bottomOffset, rand.nextInt(16)));
            return list;
        }
    };
    public static final Placement<ChanceConfig> CHANCE_HEIGHTMAP = field_215026_l;
    public static final Placement<FrequencyConfig> COUNT_HEIGHTMAP = field_215016_b;
    public static final Placement<CountRangeConfig> COUNT_RANGE = field_215028_n;

    public abstract List<BlockPos> getPositions(IWorld world, Random rand, DC config, BlockPos pos);

    private static BlockPos surface(IWorld world, Random rand, BlockPos pos) {
        int x = pos.getX() + rand.nextInt(16), z = pos.getZ() + rand.nextInt(16);
        return new BlockPos(x, world.func_201672_e().getTopY(x, z), z);
    }
}
