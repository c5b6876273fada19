// Stand-in for Minecraft 1.14.4's net.minecraft.world.IWorldReader (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;

public interface IWorldReader extends IBlockReader, IEntityReader {
    boolean func_201670_d();
    int func_201696_r(BlockPos pos);
    Biome func_180494_b(BlockPos pos);
    default boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).isAir(); }
    default boolean isAirBlock(BlockPos pos) { return func_175623_d(pos); }
    default boolean isRemote() { return func_201670_d(); }
    default int getLight(BlockPos pos) { return func_201696_r(pos); }
    default Biome getBiome(BlockPos pos) { return func_180494_b(pos); }
    /**
     * Always true, unlike Minecraft, which checks that the chunks within range of center are
     * loaded.
     */
    default boolean isAreaLoaded(BlockPos center, int range) { return true; }
}
