// Stand-in for Minecraft 1.14.4's net.minecraft.block.Block (not the real class): only what RSMC uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluids;
import net.minecraft.fluid.IFluidState;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.pathfinding.PathType;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.*;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;
import java.util.Random;

public class Block extends ForgeRegistryEntry<Block> implements IItemProvider {
    protected final StateContainer<Block, BlockState> field_176227_L;
    private BlockState defaultState;
    protected final Material material;
    protected final SoundType soundType;
    protected final float blockHardness, blockResistance;
    protected final boolean ticksRandomly, blocksMovement;
    protected final int lightValue;
    private final ToolType harvestTool;
    private final int harvestLevel;
    private Item item;

    public Block(Properties properties) {
        material = properties.material;
        soundType = properties.soundType;
        blockHardness = properties.hardness;
        blockResistance = properties.resistance;
        ticksRandomly = properties.ticksRandomly;
        blocksMovement = properties.blocksMovement;
        lightValue = properties.lightValue;
        harvestTool = properties.harvestTool;
        harvestLevel = properties.harvestLevel;
        StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
        func_206840_a(builder);
        field_176227_L = builder.func_206893_a(BlockState::new);
        func_180632_j(field_176227_L.func_177621_b());
    }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { }
    public final BlockState func_176223_P() { return defaultState; }
    public final BlockState getDefaultState() { return defaultState; }
    protected final void func_180632_j(BlockState state) { defaultState = state; }
    protected final void setDefaultState(BlockState state) { func_180632_j(state); }

    public Material getMaterial(BlockState state) { return material; }
    public SoundType getSoundType(BlockState state) { return soundType; }
    public int getLightValue(BlockState state) { return lightValue; }
    public float getBlockHardness(BlockState state, IBlockReader world, BlockPos pos) { return blockHardness; }
    public boolean ticksRandomly(BlockState state) { return ticksRandomly; }
    public ToolType getHarvestTool(BlockState state) { return harvestTool; }
    public int getHarvestLevel(BlockState state) { return harvestLevel; }
    public boolean isToolEffective(BlockState state, ToolType tool) { return tool != null && tool == getHarvestTool(state); }

    public String func_149739_a() { return getRegistryName() == null ? "block.unregistered" : "block." + getRegistryName().getNamespace() + "." + getRegistryName().getPath(); }
    public String getTranslationKey() { return func_149739_a(); }
    public ITextComponent func_200291_n() { return new TranslationTextComponent(func_149739_a()); }
    public float func_149638_a() { return blockResistance; }
    public int func_149738_a(IWorldReader world) { return 10; }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.SOLID; }

    // The block's item: the registered BlockItem of this block; vanilla blocks get theirs on first use.
    public Item func_199767_j() {
        if (item == null) {
            for (Item i : ForgeRegistries.ITEMS.getValues()) if (i instanceof BlockItem && ((BlockItem) i).func_179223_d() == this) return item = i;
            if (getRegistryName() == null || !getRegistryName().getNamespace().equals("minecraft") || this == Blocks.field_150350_a || this == Blocks.WATER) return Items.AIR;
            item = new BlockItem(this, new Item.Properties());
            if (!ForgeRegistries.ITEMS.containsKey(getRegistryName())) { item.setRegistryName(getRegistryName()); ForgeRegistries.ITEMS.register(item); }
        }
        return item;
    }
    public static Block func_149634_a(Item item) { return item instanceof BlockItem ? ((BlockItem) item).func_179223_d() : Blocks.field_150350_a; }
    public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2) { return VoxelShapes.func_197873_a(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }

    public IFluidState func_204507_t(BlockState state) { return Fluids.EMPTY.func_207188_f(); }
    public boolean func_220074_n(BlockState state) { return false; }
    public boolean func_196253_a(BlockState state, BlockItemUseContext context) { return state.func_185904_a().isReplaceable() && context.func_195996_i().func_77973_b() != func_199767_j(); }
    public boolean func_200123_i(BlockState state, IBlockReader reader, BlockPos pos) { return !state.func_185904_a().isOpaque() && state.func_204520_s().isEmpty(); }
    public boolean func_220081_d(BlockState state, IBlockReader reader, BlockPos pos) { return state.func_185904_a().isOpaque() && func_220053_a(state, reader, pos, ISelectionContext.dummy()) == VoxelShapes.func_197868_b(); }
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) { return true; }
    /**
     * Here mining speed ignores the player: hardness 1.5 gives 1 / 1.5 / 30 ≈ 0.022 a tick.
     * Minecraft scales this by the player's dig speed and divides by 100 instead of 30 when the
     * block cannot be harvested.
     */
    public float func_180647_a(BlockState state, PlayerEntity player, IBlockReader world, BlockPos pos) {
        float hardness = state.getBlockHardness(world, pos);
        return hardness < 0 ? 0 : 1 / hardness / 30;
    }
    public boolean func_196266_a(BlockState state, IBlockReader world, BlockPos pos, PathType type) {
        switch (type) {
            case LAND: return !blocksMovement;
            case WATER: return world.func_204610_c(pos).func_206886_c() == Fluids.field_204546_a;
            default: return !blocksMovement;
        }
    }
    /**
     * Minecraft's base getShape is a full cube for every block; here a block that does not block
     * movement and has air material gets an empty shape.
     */
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return blocksMovement || material != Material.AIR ? VoxelShapes.func_197868_b() : VoxelShapes.empty(); }
    public BlockState func_185471_a(BlockState state, Mirror mirror) { return state; }
    public BlockState func_185499_a(BlockState state, Rotation rotation) { return state; }
    public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P(); }
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) { return state; }

    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) { }
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.hasTileEntity() && state.func_177230_c() != newState.func_177230_c()) world.func_175713_t(pos);
    }
    public void neighborChanged(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) { }
    public boolean func_220051_a(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) { return false; }
    public void func_196270_a(BlockState state, World world, BlockPos pos, PlayerEntity player) { }
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) { }
    public void func_176199_a(World world, BlockPos pos, Entity entity) { }
    public void func_180652_a(World world, BlockPos pos, Explosion explosion) { }
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { }
    public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) { }
    public void func_196267_b(BlockState state, World world, BlockPos pos, Random rand) { }
    public void randomTick(BlockState state, World world, BlockPos pos, Random rand) { func_196267_b(state, world, pos, rand); }
    /**
     * Off the client, this drops one item of the block itself at the centre of pos. Minecraft
     * instead rolls the block's loot table with the tool and adds the player's stats and
     * exhaustion.
     */
    public void func_180657_a(World world, PlayerEntity player, BlockPos pos, BlockState state, TileEntity te, ItemStack stack) {
        if (!world.field_72995_K && func_199767_j() != Items.AIR)
            world.func_217376_c(new ItemEntity(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(this)));
    }

    public boolean hasTileEntity(BlockState state) { return false; }
    public TileEntity createTileEntity(BlockState state, IBlockReader world) { return null; }
    /**
     * This ignores the plantable and facing: only these five blocks sustain any plant. Forge
     * decides by the plant's type.
     */
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        return this == Blocks.field_196658_i || this == Blocks.field_150346_d || this == Blocks.field_196660_k || this == Blocks.field_196661_l || this == Blocks.field_150458_ak;
    }

    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }

    public static class Properties {
        Material material;
        SoundType soundType = SoundType.STONE;
        float hardness, resistance;
        boolean ticksRandomly, blocksMovement = true;
        int lightValue;
        ToolType harvestTool;
        int harvestLevel = -1;

        /**
         * In Minecraft a new Properties blocks movement until func_200942_a is called; here a
         * material that does not block movement clears it at once.
         */
        private Properties(Material material) { this.material = material; this.blocksMovement = material.blocksMovement() || material == Material.field_151584_j; }
        public static Properties func_200945_a(Material material) { return new Properties(material); }
        public static Properties func_200950_a(Block block) {
            Properties p = new Properties(block.material);
            p.soundType = block.soundType; p.hardness = block.blockHardness; p.resistance = block.blockResistance; p.ticksRandomly = block.ticksRandomly;
            p.blocksMovement = block.blocksMovement; p.lightValue = block.lightValue; p.harvestTool = block.harvestTool; p.harvestLevel = block.harvestLevel;
            return p;
        }
        public Properties func_200947_a(SoundType sound) { soundType = sound; return this; }
        public Properties func_200948_a(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0, resistance); return this; }
        public Properties func_200951_a(int light) { lightValue = light; return this; }
        public Properties func_200942_a() { blocksMovement = false; return this; }
        public Properties func_200944_c() { ticksRandomly = true; return this; }
        public Properties harvestTool(ToolType tool) { harvestTool = tool; return this; }
        public Properties harvestLevel(int level) { harvestLevel = level; return this; }
    }
}
