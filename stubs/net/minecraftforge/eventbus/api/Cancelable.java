// Stand-in for Forge 28's net.minecraftforge.eventbus.api.Cancelable (not the real class): only what RSMC uses.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

// @Inherited stands for Forge's class transformer, which gives subclasses of a cancelable event isCancelable() == true.
@Inherited @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Cancelable {}
