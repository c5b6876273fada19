// Stand-in for Minecraft 1.14.4's net.minecraft.command.arguments.EntityAnchorArgument (not the real class): only what RSMC uses.
package net.minecraft.command.arguments;

public class EntityAnchorArgument {
    public enum Type { FEET, EYES }
}
