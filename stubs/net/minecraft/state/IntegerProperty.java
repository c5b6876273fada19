// Stand-in for Minecraft 1.14.4's net.minecraft.state.IntegerProperty (not the real class): only what RSMC uses.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IntegerProperty extends AbstractProperty<Integer> {
    private final List<Integer> values = new ArrayList<>();
    /**
     * Checks no range, so max below min gives no values; Minecraft throws when min is negative or
     * max is not above min.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class); for (int i = min; i <= max; i++) values.add(i); }
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    public Collection<Integer> getAllowedValues() { return values; }
    public String getName(Integer value) { return value.toString(); }
}
