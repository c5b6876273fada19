// Stand-in for Minecraft 1.14.4's net.minecraft.block.LeavesBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.item.BlockItemUseContext;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import java.util.Random;

public class LeavesBlock extends Block {
    public static final IntegerProperty field_208494_a = BlockStateProperties.DISTANCE_1_7;
    public static final IntegerProperty DISTANCE = field_208494_a;
    public static final BooleanProperty field_208495_b = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty PERSISTENT = field_208495_b;

    public LeavesBlock(Properties properties) { super(properties); func_180632_j(func_176223_P().func_206870_a(DISTANCE, 7).func_206870_a(PERSISTENT, false)); }
    @Override protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(DISTANCE, PERSISTENT); }
    @Override public boolean ticksRandomly(BlockState state) { return state.func_177229_b(DISTANCE) == 7 && !state.func_177229_b(PERSISTENT); }
    @Override public void randomTick(BlockState state, World world, BlockPos pos, Random rand) {
        // The leaves are removed without spawning drops, unlike Minecraft.
        if (ticksRandomly(state)) world.func_217377_a(pos, false);
    }
    @Override public void func_196267_b(BlockState state, World world, BlockPos pos, Random rand) { world.func_180501_a(pos, updateDistance(state, world, pos), 3); }
    @Override public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        int distance = getDistance(facingState) + 1;
        if (distance != 1 || state.func_177229_b(DISTANCE) != distance) world.func_205220_G_().func_205360_a(pos, this, 1);
        return state;
    }
    @Override public BlockState func_196258_a(BlockItemUseContext context) { return updateDistance(func_176223_P().func_206870_a(PERSISTENT, true), context.func_195991_k(), context.func_195995_a()); }
    /**
     * This is fixed at CUTOUT_MIPPED, whereas Minecraft switches to SOLID when fancy graphics are
     * off.
     */
    @Override public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT_MIPPED; }
    /**
     * This is empty, whereas Minecraft spawns dripping water under leaves when it rains above
     * them.
     */
    @Override public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) { }

    private static BlockState updateDistance(BlockState state, IWorld world, BlockPos pos) {
        int distance = 7;
        for (Direction d : Direction.values()) distance = Math.min(distance, getDistance(world.func_180495_p(pos.func_177972_a(d))) + 1);
        return state.func_206870_a(DISTANCE, distance);
    }
    private static int getDistance(BlockState neighbor) {
        if (ItemTags.func_199903_a().func_199915_b(new ResourceLocation("minecraft", "logs")).func_199685_a_(neighbor.func_177230_c().func_199767_j())) return 0;
        return neighbor.func_177230_c() instanceof LeavesBlock ? neighbor.func_177229_b(DISTANCE) : 7;
    }
}
