// Stand-in for Forge 28's net.minecraftforge.event.ForgeEventFactory (not the real class): only what RSMC uses.
package net.minecraftforge.event;

import java.util.Random;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

public class ForgeEventFactory {
    // Forge posts SaplingGrowTreeEvent here so that a listener may deny the growth; RSMC listens to none.
    public static boolean saplingGrowTree(IWorld world, Random rand, BlockPos pos) { return true; }
}
