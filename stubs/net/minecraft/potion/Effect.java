// Stand-in for Minecraft 1.14.4's net.minecraft.potion.Effect (not the real class): only what RSMC uses.
package net.minecraft.potion;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class Effect extends ForgeRegistryEntry<Effect> {
    /**
     * Vanilla gives "effect.unregistered_sadface" when unregistered and turns '/' into '.'.
     */
    public String getName() { return getRegistryName() == null ? "effect.unregistered" : "effect." + getRegistryName().getNamespace() + "." + getRegistryName().getPath(); }
    public String toString() { return String.valueOf(getRegistryName()); }
}
