package com.teltavel.rsmc.world

import net.minecraft.block.BlockState
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Direction
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraft.world.World
import net.minecraftforge.common.IPlantable
import net.minecraftforge.common.util.Constants

/**
 * True when the soil holds the plant and a plant of the given height fits above it
 */
fun IWorld.canSustainPlant(soil: BlockPos, plant: IPlantable, height: Int): Boolean {
    // Soil at y 0 is refused. The plant must end below 256: soil at 250 allows height 5 (250 + 5 +
    // 1 = 256) but not height 6.
    if (soil.func_177956_o() < 1 || soil.func_177956_o() + height + 1 > 256) return false
    return func_180495_p(soil).canSustainPlant(this, soil, Direction.UP, plant)
}

fun IWorld.setIfAir(pos: BlockPos, state: BlockState, flags: Int = 2) {
    // An occupied position is left unchanged, and nothing reports it.
    if (func_175623_d(pos)) func_180501_a(pos, state, flags)
}

/**
 * Data of this world's dimension, saved with the world; edit it in place
 */
fun World.getDimensionData(): CompoundNBT {
    val info = func_72912_H()
    val type = field_73011_w.func_186058_p()
    // The compound only stays live once it is stored in the world info
    return info.func_186347_a(type).also { info.func_186345_a(type, it) }
}

/**
 * Records a rune altar so that its talisman can point to it
 */
fun World.addRuneAltar(name: String, pos: BlockPos) {
    val data = getDimensionData()
    // Altars are grouped by name. The same position under two names is stored twice.
    val altars = data.func_74775_l("runeAltars")
    val list = altars.func_150295_c(name, Constants.NBT.TAG_COMPOUND)
    val known = list.any {
        val loc = it as CompoundNBT
        loc.func_74762_e("x") == pos.func_177958_n() && loc.func_74762_e("y") == pos.func_177956_o() && loc.func_74762_e("z") == pos.func_177952_p()
    }
    if (known) return

    val loc = CompoundNBT()
    loc.func_74768_a("x", pos.func_177958_n())
    loc.func_74768_a("y", pos.func_177956_o())
    loc.func_74768_a("z", pos.func_177952_p())
    list.add(loc)
    // Both are written back, because the list and compound may be fresh empty ones when the keys
    // were absent.
    altars.func_218657_a(name, list)
    data.func_218657_a("runeAltars", altars)
}
