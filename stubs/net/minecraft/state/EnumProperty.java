// Stand-in for Minecraft 1.14.4's net.minecraft.state.EnumProperty (not the real class): only what RSMC uses.
package net.minecraft.state;

import net.minecraft.util.IStringSerializable;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnumProperty<T extends Enum<T> & IStringSerializable> extends AbstractProperty<T> {
    private final List<T> values;
    /**
     * Keeps values in the given order with duplicates and checks no names, while Minecraft keeps a
     * set and throws when two values share a name.
     */
    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) { super(name, clazz); this.values = new ArrayList<>(values); }
    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> create(String name, Class<T> clazz) { return create(name, clazz, t -> true); }
    public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> create(String name, Class<T> clazz, Predicate<T> filter) {
        return new EnumProperty<>(name, clazz, Arrays.stream(clazz.getEnumConstants()).filter(filter).collect(Collectors.toList()));
    }
    @SafeVarargs public static <T extends Enum<T> & IStringSerializable> EnumProperty<T> create(String name, Class<T> clazz, T... values) { return new EnumProperty<>(name, clazz, Arrays.asList(values)); }
    public Collection<T> getAllowedValues() { return values; }
    public String getName(T value) { return value.getName(); }
}
