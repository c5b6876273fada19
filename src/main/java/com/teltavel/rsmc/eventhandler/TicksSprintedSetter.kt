/*
 * Writes an Int into a CompoundNBT under the given key, as a plain function value.
 */
package com.teltavel.rsmc.eventhandler

import net.minecraft.nbt.CompoundNBT

internal object TicksSprintedSetter : (CompoundNBT, String, Int) -> Unit {
    override fun invoke(p1: CompoundNBT, p2: String, p3: Int) {
        p1.func_74768_a(p2, p3)
    }
}
