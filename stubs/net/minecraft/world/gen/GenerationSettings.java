// Stand-in for Minecraft 1.14.4's net.minecraft.world.gen.GenerationSettings (not the real class): only what RSMC uses.
package net.minecraft.world.gen;

public class GenerationSettings {
}
