// Stand-in for Minecraft 1.14.4's net.minecraft.nbt.StringNBT (not the real class): only what RSMC uses.
package net.minecraft.nbt;

import java.io.*;

public class StringNBT implements INBT {
    private final String data;
    public StringNBT(String data) { this.data = data; }
    public byte getId() { return 8; }
    public StringNBT func_74737_b() { return this; }
    public StringNBT copy() { return this; }
    public String getString() { return data; }
    public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    /**
     * Adds quotes without escaping inner quotes or backslashes, unlike Minecraft's StringNBT.
     */
    public String toString() { return "\"" + data + "\""; }
    public boolean equals(Object o) { return o instanceof StringNBT && ((StringNBT) o).data.equals(data); }
    public int hashCode() { return data.hashCode(); }
}
