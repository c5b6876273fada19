// Stand-in for Minecraft 1.14.4's net.minecraft.util.math.BlockPos (not the real class): only what RSMC uses.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }
    public BlockPos(Vec3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    public BlockPos func_177982_a(int x, int y, int z) { return x == 0 && y == 0 && z == 0 ? this : new BlockPos(getX() + x, getY() + y, getZ() + z); }
    public BlockPos add(int x, int y, int z) { return func_177982_a(x, y, z); }
    /**
     * Always builds a new BlockPos, while Minecraft returns this for an all-zero offset.
     */
    public BlockPos add(double x, double y, double z) { return new BlockPos(getX() + x, getY() + y, getZ() + z); }
    public BlockPos add(Vec3i v) { return func_177982_a(v.getX(), v.getY(), v.getZ()); }
    public BlockPos subtract(Vec3i v) { return func_177982_a(-v.getX(), -v.getY(), -v.getZ()); }
    public BlockPos func_177967_a(Direction d, int n) { return func_177982_a(d.func_82601_c() * n, d.func_96559_d() * n, d.func_82599_e() * n); }
    public BlockPos offset(Direction d, int n) { return func_177967_a(d, n); }
    public BlockPos func_177972_a(Direction d) { return func_177967_a(d, 1); }
    public BlockPos offset(Direction d) { return func_177972_a(d); }
    public BlockPos func_177984_a() { return func_177981_b(1); }
    public BlockPos up() { return func_177984_a(); }
    public BlockPos func_177981_b(int n) { return func_177967_a(Direction.UP, n); }
    public BlockPos up(int n) { return func_177981_b(n); }
    public BlockPos func_177977_b() { return func_177967_a(Direction.DOWN, 1); }
    public BlockPos down() { return func_177977_b(); }
    public BlockPos func_177979_c(int n) { return func_177967_a(Direction.DOWN, n); }
    public BlockPos down(int n) { return func_177979_c(n); }
    public BlockPos func_177978_c() { return func_177972_a(Direction.NORTH); }
    public BlockPos north() { return func_177978_c(); }
    public BlockPos func_177968_d() { return func_177972_a(Direction.SOUTH); }
    public BlockPos south() { return func_177968_d(); }
    public BlockPos func_177976_e() { return func_177972_a(Direction.WEST); }
    public BlockPos west() { return func_177976_e(); }
    public BlockPos func_177974_f() { return func_177972_a(Direction.EAST); }
    public BlockPos east() { return func_177974_f(); }
    public BlockPos toImmutable() { return this; }
    public long toLong() { return ((long) getX() & 0x3FFFFFFL) << 38 | ((long) getY() & 0xFFFL) << 26 | ((long) getZ() & 0x3FFFFFFL); }
    public static BlockPos fromLong(long l) { return new BlockPos((int) (l >> 38), (int) (l << 26 >> 52), (int) (l << 38 >> 38)); }
    /**
     * Returns a list of separate new positions, while Minecraft yields one MutableBlockPos that is
     * changed on each step, so callers there must call toImmutable to keep a position.
     */
    public static Iterable<BlockPos> getAllInBoxMutable(BlockPos a, BlockPos b) {
        java.util.List<BlockPos> list = new java.util.ArrayList<>();
        for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++)
            for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++)
                for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++) list.add(new BlockPos(x, y, z));
        return list;
    }

    public static class MutableBlockPos extends BlockPos {
        private int x, y, z;
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(0, 0, 0); this.x = x; this.y = y; this.z = z; }
        public MutableBlockPos(BlockPos p) { this(p.getX(), p.getY(), p.getZ()); }
        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public int getZ() { return z; }
        @Override public int func_177958_n() { return x; }
        @Override public int func_177956_o() { return y; }
        @Override public int func_177952_p() { return z; }
        @Override public BlockPos func_177982_a(int x, int y, int z) { return super.func_177982_a(x, y, z).toImmutable(); }
        @Override public BlockPos func_177967_a(Direction d, int n) { return new BlockPos(x + d.func_82601_c() * n, y + d.func_96559_d() * n, z + d.func_82599_e() * n); }
        @Override public BlockPos toImmutable() { return new BlockPos(x, y, z); }
        public MutableBlockPos setPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public MutableBlockPos setPos(Vec3i v) { return setPos(v.getX(), v.getY(), v.getZ()); }
        public MutableBlockPos move(Direction d) { return setPos(x + d.func_82601_c(), y + d.func_96559_d(), z + d.func_82599_e()); }
    }
}
