// Stand-in for Forge 28's net.minecraftforge.common.ModDimension (not the real class): only what RSMC uses.
package net.minecraftforge.common;

import java.util.function.BiFunction;
import net.minecraft.world.World;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.registries.ForgeRegistryEntry;

// A kind of mod dimension; DimensionManager.registerDimension makes DimensionTypes of it.
public abstract class ModDimension extends ForgeRegistryEntry<ModDimension> {
    public abstract BiFunction<World, DimensionType, ? extends Dimension> getFactory();
}
