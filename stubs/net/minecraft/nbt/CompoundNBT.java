// Stand-in for Minecraft 1.14.4's net.minecraft.nbt.CompoundNBT (not the real class): only what RSMC uses.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundNBT implements INBT {
    /**
     * Entries keep insertion order here, so keySet, write and toString follow the order of the
     * puts; Minecraft's compound keeps its tags in a hash map, whose order differs.
     */
    private final Map<String, INBT> map = new LinkedHashMap<>();
    public byte getId() { return 10; }
    public Set<String> keySet() { return map.keySet(); }
    public int size() { return map.size(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public INBT get(String key) { return map.get(key); }
    public byte getTagId(String key) { INBT t = map.get(key); return t == null ? 0 : t.getId(); }

    public INBT func_218657_a(String key, INBT value) { return map.put(key, value); }
    public INBT put(String key, INBT value) { return func_218657_a(key, value); }
    public void func_74774_a(String key, byte v) { map.put(key, new NumberNBT((byte) 1, v)); }
    public void putByte(String key, byte v) { func_74774_a(key, v); }
    public void func_74783_a(String key, int[] v) { map.put(key, new IntArrayNBT(v)); }
    public void putIntArray(String key, int[] v) { func_74783_a(key, v); }
    public void func_74768_a(String key, int v) { map.put(key, new NumberNBT((byte) 3, v)); }
    public void putInt(String key, int v) { func_74768_a(key, v); }
    public void func_74772_a(String key, long v) { map.put(key, new NumberNBT((byte) 4, v)); }
    public void putLong(String key, long v) { func_74772_a(key, v); }
    public void putFloat(String key, float v) { map.put(key, new NumberNBT((byte) 5, v)); }
    public void func_74780_a(String key, double v) { map.put(key, new NumberNBT((byte) 6, v)); }
    public void putDouble(String key, double v) { func_74780_a(key, v); }
    public void func_74778_a(String key, String v) { map.put(key, new StringNBT(v)); }
    public void putString(String key, String v) { func_74778_a(key, v); }
    public void func_74757_a(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putBoolean(String key, boolean v) { func_74757_a(key, v); }
    // a UUID is kept as two longs, key + "Most" and key + "Least"
    public void putUniqueId(String key, UUID v) { putLong(key + "Most", v.getMostSignificantBits()); putLong(key + "Least", v.getLeastSignificantBits()); }

    private Number num(String key) { INBT t = map.get(key); return t instanceof NumberNBT ? ((NumberNBT) t).value : 0; }
    public byte getByte(String key) { return num(key).byteValue(); }
    public int func_74762_e(String key) { return num(key).intValue(); }
    public int getInt(String key) { return func_74762_e(key); }
    public long func_74763_f(String key) { return num(key).longValue(); }
    public long getLong(String key) { return func_74763_f(key); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public double func_74769_h(String key) { return num(key).doubleValue(); }
    public double getDouble(String key) { return func_74769_h(key); }
    public boolean func_74767_n(String key) { return getByte(key) != 0; }
    public boolean getBoolean(String key) { return func_74767_n(key); }
    public String func_74779_i(String key) { INBT t = map.get(key); return t instanceof StringNBT ? ((StringNBT) t).getString() : ""; }
    public String getString(String key) { return func_74779_i(key); }
    public UUID getUniqueId(String key) { return new UUID(getLong(key + "Most"), getLong(key + "Least")); }
    public boolean hasUniqueId(String key) { return contains(key + "Most", 99) && contains(key + "Least", 99); }
    public int[] getIntArray(String key) { INBT t = map.get(key); return t instanceof IntArrayNBT ? ((IntArrayNBT) t).getIntArray() : new int[0]; }
    public CompoundNBT func_74775_l(String key) { INBT t = map.get(key); return t instanceof CompoundNBT ? (CompoundNBT) t : new CompoundNBT(); }
    public CompoundNBT getCompound(String key) { return func_74775_l(key); }
    public ListNBT func_150295_c(String key, int type) {
        INBT t = map.get(key);
        if (t instanceof ListNBT && (((ListNBT) t).isEmpty() || ((ListNBT) t).get(0).getId() == type)) return (ListNBT) t;
        return new ListNBT();
    }
    public ListNBT getList(String key, int type) { return func_150295_c(key, type); }

    public boolean func_74764_b(String key) { return map.containsKey(key); }
    public boolean contains(String key) { return func_74764_b(key); }
    public boolean contains(String key, int type) {
        byte id = getTagId(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }
    public void func_82580_o(String key) { map.remove(key); }
    public void remove(String key) { func_82580_o(key); }

    public CompoundNBT func_74737_b() { CompoundNBT c = new CompoundNBT(); map.forEach((k, v) -> c.map.put(k, v.func_74737_b())); return c; }
    public CompoundNBT copy() { return func_74737_b(); }
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, INBT> e : map.entrySet()) { out.writeByte(e.getValue().getId()); out.writeUTF(e.getKey()); e.getValue().write(out); }
        out.writeByte(0);
    }
    /**
     * Prints as a Java map, key=value with ", " between entries, not in the SNBT form of key:value
     * joined by commas that Minecraft's compound gives.
     */
    public String toString() { return map.toString(); }
    public boolean equals(Object o) { return o instanceof CompoundNBT && ((CompoundNBT) o).map.equals(map); }
    public int hashCode() { return map.hashCode(); }
}
