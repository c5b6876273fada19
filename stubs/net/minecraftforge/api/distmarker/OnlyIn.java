// Stand-in for Forge 28's net.minecraftforge.api.distmarker.OnlyIn (not the real class): only what RSMC uses.
// Marker only: the stand-in runs client and server in one JVM, so nothing is stripped.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS) @Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR, ElementType.PACKAGE})
public @interface OnlyIn {
    Dist value();
}
