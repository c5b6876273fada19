// Stand-in for Minecraft 1.14.4's net.minecraft.nbt.INBT (not the real class): only what RSMC uses.
package net.minecraft.nbt;

import java.io.*;

public interface INBT {
    byte getId();
    INBT func_74737_b();
    default INBT copy() { return func_74737_b(); }
    void write(DataOutput out) throws IOException;

    static INBT read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 8: return new StringNBT(in.readUTF());
            case 9: { ListNBT l = new ListNBT(); byte t = in.readByte(); int n = in.readInt(); for (int i = 0; i < n; i++) l.add(read(t, in)); return l; }
            case 11: return IntArrayNBT.read(in);
            case 10: { CompoundNBT c = new CompoundNBT(); byte t; while ((t = in.readByte()) != 0) { String k = in.readUTF(); c.put(k, read(t, in)); } return c; }
            // Throws for ids outside 1 to 6, including the byte-array and long-array tags that
            // Minecraft reads.
            default: return NumberNBT.read(id, in);
        }
    }
}
