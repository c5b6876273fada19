/*
 * Reads an Int from a CompoundNBT by key, as a plain function value.
 */
package com.teltavel.rsmc.eventhandler

import net.minecraft.nbt.CompoundNBT

internal object TicksSprintedGetter : (CompoundNBT, String) -> Int {
    override fun invoke(p1: CompoundNBT, p2: String): Int {
        return p1.func_74762_e(p2)
    }

}
