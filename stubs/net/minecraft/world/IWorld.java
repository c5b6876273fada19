// Stand-in for Minecraft 1.14.4's net.minecraft.world.IWorld (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.IWorldGenerationReader;
import net.minecraft.world.storage.WorldInfo;
import java.util.Random;
import java.util.function.Predicate;

public interface IWorld extends IWorldReader, IWorldGenerationReader {
    World func_201672_e();
    default World getWorld() { return func_201672_e(); }
    Random func_201674_k();
    WorldInfo func_72912_H();
    ITickList<Block> func_205220_G_();
    ITickList<Fluid> func_205219_F_();
    void func_195594_a(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed);
    void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch);
    default Random getRandom() { return func_201674_k(); }
    default WorldInfo getWorldInfo() { return func_72912_H(); }
    default ITickList<Block> getPendingBlockTicks() { return func_205220_G_(); }
    default ITickList<Fluid> getPendingFluidTicks() { return func_205219_F_(); }
    default void addParticle(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { func_195594_a(particle, x, y, z, xSpeed, ySpeed, zSpeed); }
    default void playSound(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) { func_184133_a(player, pos, sound, category, volume, pitch); }
    default boolean hasBlockState(BlockPos pos, Predicate<BlockState> predicate) { return predicate.test(func_180495_p(pos)); }
}
