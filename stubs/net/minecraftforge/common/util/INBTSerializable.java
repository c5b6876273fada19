// Stand-in for Forge 28's net.minecraftforge.common.util.INBTSerializable (not the real class): only what RSMC uses.
package net.minecraftforge.common.util;

import net.minecraft.nbt.INBT;

public interface INBTSerializable<T extends INBT> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
