// Stand-in for Minecraft 1.14.4's net.minecraft.state.BooleanProperty (not the real class): only what RSMC uses.
package net.minecraft.state;

import java.util.Arrays;
import java.util.Collection;

public class BooleanProperty extends AbstractProperty<Boolean> {
    protected BooleanProperty(String name) { super(name, Boolean.class); }
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
    public Collection<Boolean> getAllowedValues() { return Arrays.asList(true, false); }
    public String getName(Boolean value) { return value.toString(); }
}
