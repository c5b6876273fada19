// Stand-in for Minecraft 1.14.4's net.minecraft.block.BlockState (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.IFluidState;
import net.minecraft.state.IProperty;
import net.minecraft.state.IStateHolder;
import net.minecraft.state.StateHolder;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;
import java.util.Map;

public class BlockState extends StateHolder<Block, BlockState> implements IStateHolder<BlockState> {
    public BlockState(Block block, Map<IProperty<?>, Comparable<?>> properties) { super(block, properties); }

    public Block func_177230_c() { return object; }
    public Block getBlock() { return object; }
    public Material func_185904_a() { return object.getMaterial(this); }
    public Material getMaterial() { return func_185904_a(); }
    public boolean isAir() { return object == Blocks.field_150350_a || object.material == Material.AIR; }
    // Solid: an opaque material with a full-cube shape (the shape as it is in an empty world).
    public boolean func_200132_m() { return func_185904_a().isOpaque() && object.func_220053_a(this, EMPTY_READER, BlockPos.ZERO, ISelectionContext.dummy()) == net.minecraft.util.math.shapes.VoxelShapes.func_197868_b(); }
    /**
     * Gives the default state of Blocks.field_150350_a, the empty fluid state and no tile entity
     * at every position, so the solid test above sees only the block's own shape.
     */
    private static final IBlockReader EMPTY_READER = new IBlockReader() {
        public BlockState func_180495_p(BlockPos pos) { return Blocks.field_150350_a.func_176223_P(); }
        public IFluidState func_204610_c(BlockPos pos) { return net.minecraft.fluid.Fluids.EMPTY.func_207188_f(); }
        public TileEntity func_175625_s(BlockPos pos) { return null; }
    };
    public boolean isSolid() { return func_200132_m(); }
    public IFluidState func_204520_s() { return object.func_204507_t(this); }
    public IFluidState getFluidState() { return func_204520_s(); }
    public boolean func_196955_c(IWorldReader world, BlockPos pos) { return object.func_196260_a(this, world, pos); }
    public BlockState func_185907_a(Rotation rotation) { return object.func_185499_a(this, rotation); }
    public BlockState rotate(Rotation rotation) { return func_185907_a(rotation); }
    public BlockState mirror(Mirror mirror) { return object.func_185471_a(this, mirror); }
    public VoxelShape getShape(IBlockReader world, BlockPos pos) { return object.func_220053_a(this, world, pos, ISelectionContext.dummy()); }
    public void func_215697_a(World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) { object.neighborChanged(this, world, pos, block, fromPos, isMoving); }
    public void func_196947_b(World world, BlockPos pos, BlockState newState, boolean isMoving) { object.func_196243_a(this, world, pos, newState, isMoving); }
    public void func_215705_a(World world, BlockPos pos, BlockState oldState, boolean isMoving) { object.func_220082_b(this, world, pos, oldState, isMoving); }
    public void func_196942_a(World world, BlockPos pos, PlayerEntity player) { object.func_196270_a(this, world, pos, player); }
    public boolean func_215687_a(World world, PlayerEntity player, Hand hand, BlockRayTraceResult hit) { return object.func_220051_a(this, world, hit.func_216350_a(), player, hand, hit); }
    public BlockState updatePostPlacement(Direction facing, BlockState facingState, net.minecraft.world.IWorld world, BlockPos pos, BlockPos facingPos) { return object.func_196271_a(this, facing, facingState, world, pos, facingPos); }

    public boolean hasTileEntity() { return object.hasTileEntity(this); }
    public TileEntity createTileEntity(IBlockReader world) { return object.createTileEntity(this, world); }
    public float getBlockHardness(IBlockReader world, BlockPos pos) { return object.getBlockHardness(this, world, pos); }
    public boolean isToolEffective(ToolType tool) { return object.isToolEffective(this, tool); }
    public ToolType getHarvestTool() { return object.getHarvestTool(this); }
    public int getHarvestLevel() { return object.getHarvestLevel(this); }
    public boolean canSustainPlant(IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) { return object.canSustainPlant(this, world, pos, facing, plantable); }
    public int getLightValue() { return object.getLightValue(this); }
}
