/*
 * Writes a boolean into a CompoundNBT under the given key, as a plain function value.
 */
package com.teltavel.rsmc.eventhandler

import net.minecraft.nbt.CompoundNBT

internal object JumpingSetter : (CompoundNBT, String, Boolean) -> Unit {
    override fun invoke(p1: CompoundNBT, p2: String, p3: Boolean) {
        p1.func_74757_a(p2, p3)
    }
}
