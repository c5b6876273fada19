// Stand-in for Minecraft 1.14.4's numeric NBT tags (ByteNBT, IntNBT, LongNBT, DoubleNBT...; not the real classes): only what RSMC uses.
package net.minecraft.nbt;

import java.io.*;

public class NumberNBT implements INBT {
    public final byte id;
    public final Number value;
    public NumberNBT(byte id, Number value) { this.id = id; this.value = value; }
    public byte getId() { return id; }
    /**
     * Returns this same object, where Minecraft's numeric tags return a new tag of equal value.
     */
    public NumberNBT func_74737_b() { return this; }
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1: out.writeByte(value.byteValue()); break;
            case 2: out.writeShort(value.shortValue()); break;
            case 3: out.writeInt(value.intValue()); break;
            case 4: out.writeLong(value.longValue()); break;
            case 5: out.writeFloat(value.floatValue()); break;
            default: out.writeDouble(value.doubleValue());
        }
    }
    static NumberNBT read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NumberNBT(id, in.readByte());
            case 2: return new NumberNBT(id, in.readShort());
            case 3: return new NumberNBT(id, in.readInt());
            case 4: return new NumberNBT(id, in.readLong());
            case 5: return new NumberNBT(id, in.readFloat());
            case 6: return new NumberNBT(id, in.readDouble());
            default: throw new IOException("Unknown NBT type " + id);
        }
    }
    /**
     * Prints the bare number, while Minecraft adds a type suffix, such as 5b or 5L.
     */
    public String toString() { return String.valueOf(value); }
    public boolean equals(Object o) { return o instanceof NumberNBT && ((NumberNBT) o).id == id && ((NumberNBT) o).value.equals(value); }
    public int hashCode() { return value.hashCode(); }
}
