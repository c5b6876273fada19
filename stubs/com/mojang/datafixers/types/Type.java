// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.types.Type (not the real class): only what RSMC uses (a type in TileEntityType.Builder.build).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
