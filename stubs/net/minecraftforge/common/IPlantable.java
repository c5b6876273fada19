// Stand-in for Forge 28's net.minecraftforge.common.IPlantable (not the real class): only what RSMC uses.
package net.minecraftforge.common;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

// A block that grows on a soil block (saplings, crops); soils test it in Block.canSustainPlant.
public interface IPlantable {
    BlockState getPlant(IBlockReader world, BlockPos pos);
}
