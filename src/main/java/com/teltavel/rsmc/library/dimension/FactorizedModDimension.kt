/*
 * Turns a Kotlin factory function into a Forge ModDimension, so each dimension it makes comes from
 * that function.
 */
package com.teltavel.rsmc.library.dimension

import java.util.function.BiFunction

import net.minecraft.world.World
import net.minecraft.world.dimension.Dimension
import net.minecraft.world.dimension.DimensionType
import net.minecraftforge.common.ModDimension

/** A mod dimension whose dimensions are made by [factory]. */
class FactorizedModDimension(private val factory: (World, DimensionType) -> Dimension) : ModDimension() {
    /**
     * BiFunction(factory) adapts the Kotlin lambda to the Java interface Forge asks for.
     */
    override fun getFactory(): BiFunction<World, DimensionType, out Dimension> = BiFunction(factory)
}
