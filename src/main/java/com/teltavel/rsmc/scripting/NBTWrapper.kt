/*
 * Each method passes its key, plus a setter's value, straight to the wrapped compound. The wrapper
 * keeps that compound itself, so every write changes the tag the caller handed in.
 */
package com.teltavel.rsmc.scripting

import net.minecraft.nbt.CompoundNBT

// Script access to an NBT compound (an entity's persistent data, an item's tag).
class NBTWrapper(private val tag: CompoundNBT) {
    fun has(key: String) = tag.func_74764_b(key)
    fun getString(key: String): String = tag.func_74779_i(key)
    fun setString(key: String, value: String) = tag.func_74778_a(key, value)
    fun getInt(key: String) = tag.func_74762_e(key)
    fun setInt(key: String, value: Int) = tag.func_74768_a(key, value)
    fun getDouble(key: String) = tag.func_74769_h(key)
    fun setDouble(key: String, value: Double) = tag.func_74780_a(key, value)
    fun getBoolean(key: String) = tag.func_74767_n(key)
    fun setBoolean(key: String, value: Boolean) = tag.func_74757_a(key, value)
    fun remove(key: String) = tag.func_82580_o(key)
}
