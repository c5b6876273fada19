// Stand-in for Minecraft 1.14.4's net.minecraft.nbt.ListNBT (not the real class): only what RSMC uses.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> list = new ArrayList<>();
    public byte getId() { return 9; }
    public INBT get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public INBT set(int i, INBT t) { return list.set(i, t); }
    /**
     * Accepts a tag of any type, while Minecraft's ListNBT throws UnsupportedOperationException
     * for an element whose type differs from the list's.
     */
    public void add(int i, INBT t) { list.add(i, t); }
    public INBT remove(int i) { return list.remove(i); }
    public ListNBT func_74737_b() { ListNBT l = new ListNBT(); for (INBT t : list) l.add(t.func_74737_b()); return l; }
    public ListNBT copy() { return func_74737_b(); }
    public CompoundNBT func_150305_b(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof CompoundNBT ? (CompoundNBT) list.get(i) : new CompoundNBT(); }
    public CompoundNBT getCompound(int i) { return func_150305_b(i); }
    public String func_150307_f(int i) { if (i < 0 || i >= list.size()) return ""; INBT t = list.get(i); return t instanceof StringNBT ? ((StringNBT) t).getString() : t.toString(); }
    public String getString(int i) { return func_150307_f(i); }
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? 0 : list.get(0).getId());
        out.writeInt(list.size());
        for (INBT t : list) t.write(out);
    }
}
