// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.shapes.ISelectionContext (not the real class): only what RSMC uses.
package net.minecraft.util.math.shapes;

public interface ISelectionContext {
    static ISelectionContext dummy() { return new ISelectionContext() {}; }
}
