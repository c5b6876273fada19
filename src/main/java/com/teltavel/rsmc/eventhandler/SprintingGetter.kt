/*
 * Reads a boolean from a CompoundNBT by key, as a plain function value.
 */
package com.teltavel.rsmc.eventhandler

import net.minecraft.nbt.CompoundNBT

internal object SprintingGetter : (CompoundNBT, String) -> Boolean {
    override fun invoke(p1: CompoundNBT, p2: String): Boolean {
        return p1.func_74767_n(p2)
    }
}
