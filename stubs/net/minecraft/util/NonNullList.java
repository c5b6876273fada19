// Stand-in for Minecraft 1.14.4's net.minecraft.util.NonNullList (not the real class): only what RSMC uses.
package net.minecraft.util;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultElement;
    protected NonNullList(List<E> delegate, E defaultElement) { this.delegate = delegate; this.defaultElement = defaultElement; }
    public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(new ArrayList<>(), null); }
    public static <E> NonNullList<E> create() { return func_191196_a(); }
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> func_191197_a(int size, E fill) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)), fill); }
    @SafeVarargs public static <E> NonNullList<E> func_193580_a(E defaultElement, E... elements) { return new NonNullList<>(new ArrayList<>(Arrays.asList(elements)), defaultElement); }
    @Override public E get(int i) { return delegate.get(i); }
    @Override public E set(int i, E e) { return delegate.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { delegate.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return delegate.remove(i); }
    @Override public int size() { return delegate.size(); }
    @Override public void clear() { if (defaultElement == null) delegate.clear(); else for (int i = 0; i < size(); i++) set(i, defaultElement); }
}
