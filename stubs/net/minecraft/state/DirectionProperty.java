// Stand-in for Minecraft 1.14.4's net.minecraft.state.DirectionProperty (not the real class): only what RSMC uses.
package net.minecraft.state;

import net.minecraft.util.Direction;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) { super(name, Direction.class, values); }
    public static DirectionProperty create(String name, Predicate<Direction> filter) { return new DirectionProperty(name, Arrays.stream(Direction.values()).filter(filter).collect(Collectors.toList())); }
    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, Arrays.asList(values)); }
}
