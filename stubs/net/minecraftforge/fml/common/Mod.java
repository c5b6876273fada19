// Stand-in for Forge 28's net.minecraftforge.fml.common.Mod (not the real class): only what RSMC uses.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
