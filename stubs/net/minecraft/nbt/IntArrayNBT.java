// Stand-in for Minecraft 1.14.4's net.minecraft.nbt.IntArrayNBT (not the real class): only what RSMC uses.
package net.minecraft.nbt;

import java.io.*;
import java.util.Arrays;

public class IntArrayNBT implements INBT {
    private final int[] data;
    public IntArrayNBT(int[] data) { this.data = data; }
    public byte getId() { return 11; }
    public int[] getIntArray() { return data; }
    public IntArrayNBT func_74737_b() { return new IntArrayNBT(data.clone()); }
    public void write(DataOutput out) throws IOException { out.writeInt(data.length); for (int i : data) out.writeInt(i); }
    static IntArrayNBT read(DataInput in) throws IOException { int[] d = new int[in.readInt()]; for (int i = 0; i < d.length; i++) d[i] = in.readInt(); return new IntArrayNBT(d); }
    /**
     * Prints as [1, 2, 3], while Minecraft's IntArrayNBT prints the SNBT form with an I; prefix.
     */
    public String toString() { return Arrays.toString(data); }
    public boolean equals(Object o) { return o instanceof IntArrayNBT && Arrays.equals(((IntArrayNBT) o).data, data); }
    public int hashCode() { return Arrays.hashCode(data); }
}
