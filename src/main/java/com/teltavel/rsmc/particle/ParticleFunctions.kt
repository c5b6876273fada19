/*
 * Spawns count particles of ParticleLibrary.spell around a point. Each particle gets an RGB triple
 * drawn by weight from colors and a position offset from x, y, z by separate rand() calls.
 */
package com.teltavel.rsmc.particle

import com.teltavel.rsmc.library.particle.ParticleLibrary
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import net.minecraft.world.World

fun doRSMCParticles(colors: MutableList<WeightedObject<Triple<Double, Double, Double>>>, count: Int, world: World, x: Double, y: Double, z: Double, rand: () -> Double) {
    // Does nothing when world.field_72995_K is false.
    if (!world.field_72995_K) return

    for (l in 0 until count) {
        // If getRandomItem yields null, that particle is skipped, so fewer than count may appear.
        WeightedObjects.getRandomItem(world.field_73012_v, colors)?.theObject?.let { (r, g, b) ->
            world.func_195590_a(ParticleLibrary.spell, true,
                x.plus(rand()),
                y.plus(rand()),
                z.plus(rand()), r, g, b)
        }
    }
}
