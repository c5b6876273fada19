// Stand-in for Forge 28's net.minecraftforge.common.util.LazyOptional (not the real class): only what RSMC uses.
package net.minecraftforge.common.util;

// A capability value made on first use; empty() holds none.
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    /**
     * Resolves with no lock in this stub, unlike Forge, which locks around the first supplier call
     * so concurrent callers run it only once.
     */
    private T getValue() {
        if (resolved == null && supplier != null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("Supplier should not return null value");
        }
        return resolved;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = getValue();
        if (value != null) consumer.accept(value);
    }

    public T orElse(T other) {
        T value = getValue();
        return value != null ? value : other;
    }
}
