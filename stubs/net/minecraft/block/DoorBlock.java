// Stand-in for Minecraft 1.14.4's net.minecraft.block.DoorBlock (not the real class): only what RSMC uses.
package net.minecraft.block;

public class DoorBlock extends Block {
    protected DoorBlock(Properties properties) { super(properties); }
}
