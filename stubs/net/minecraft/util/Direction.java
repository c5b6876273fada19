// Stand-in for Minecraft 1.14.4's net.minecraft.util.Direction (not the real class): only what RSMC uses.
package net.minecraft.util;

import net.minecraft.util.math.Vec3i;

public enum Direction implements IStringSerializable {
    DOWN(1, -1, 0, -1, 0), UP(0, -1, 0, 1, 0), NORTH(3, 2, 0, 0, -1), SOUTH(2, 0, 0, 0, 1), WEST(5, 1, -1, 0, 0), EAST(4, 3, 1, 0, 0);

    private final int opposite, horizontalIndex;
    private final Vec3i directionVec;
    Direction(int opposite, int horizontalIndex, int x, int y, int z) { this.opposite = opposite; this.horizontalIndex = horizontalIndex; this.directionVec = new Vec3i(x, y, z); }

    public static Direction byHorizontalIndex(int index) {
        // Uses floorMod, so -1 gives EAST, while Minecraft takes the absolute remainder, so -1
        // gives WEST.
        for (Direction d : values()) if (d.horizontalIndex == Math.floorMod(index, 4)) return d;
        return NORTH;
    }
    public Direction func_176734_d() { return values()[opposite]; }
    public Direction getOpposite() { return func_176734_d(); }
    /**
     * Returns UP or DOWN unchanged, while Minecraft throws IllegalStateException for vertical
     * faces, and func_176735_f below does the same.
     */
    public Direction func_176746_e() { return func_176740_k() == Axis.Y ? this : byHorizontalIndex(horizontalIndex + 1); }
    public Direction func_176735_f() { return func_176740_k() == Axis.Y ? this : byHorizontalIndex(horizontalIndex + 3); }
    public Axis func_176740_k() { return directionVec.getX() != 0 ? Axis.X : directionVec.getY() != 0 ? Axis.Y : Axis.Z; }
    public Axis getAxis() { return func_176740_k(); }
    public int func_176736_b() { return horizontalIndex; }
    public int func_82601_c() { return directionVec.getX(); }
    public int func_96559_d() { return directionVec.getY(); }
    public int func_82599_e() { return directionVec.getZ(); }
    public int getXOffset() { return func_82601_c(); }
    public int getYOffset() { return func_96559_d(); }
    public int getZOffset() { return func_82599_e(); }
    public Vec3i getDirectionVec() { return directionVec; }
    public String getName() { return name().toLowerCase(); }

    public enum Plane implements java.util.function.Predicate<Direction>, Iterable<Direction> {
        HORIZONTAL, VERTICAL;
        public boolean test(Direction d) { return d != null && (d.func_176740_k() == Axis.Y) == (this == VERTICAL); }
        public java.util.Iterator<Direction> iterator() { return java.util.Arrays.stream(Direction.values()).filter(this).iterator(); }
    }

    public enum Axis implements IStringSerializable {
        X, Y, Z;
        public boolean func_176722_c() { return this != Y; }
        public boolean isHorizontal() { return func_176722_c(); }
        public boolean func_176720_b() { return this == Y; }
        public String getName() { return name().toLowerCase(); }
    }
}
