// Stand-in for Mojang DataFixerUpper's com.mojang.datafixers.Dynamic (not the real class): only what RSMC uses (a type in feature config factories).
package com.mojang.datafixers;

public class Dynamic<T> {
}
