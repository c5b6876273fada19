// Stand-in for Minecraft 1.14.4's net.minecraft.item.ItemUseContext (not the real class): only what RSMC uses.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class ItemUseContext {
    protected final World world;
    protected final PlayerEntity player;
    protected final Hand hand;
    protected final ItemStack item;
    protected final BlockPos pos;
    protected final Direction face;
    protected final Vec3d hitVec;

    /**
     * Takes each field directly, while Minecraft's public constructor takes the player, the hand
     * and a BlockRayTraceResult and reads the world, item and hit from them.
     */
    public ItemUseContext(World world, PlayerEntity player, Hand hand, ItemStack item, BlockPos pos, Direction face, Vec3d hitVec) {
        this.world = world; this.player = player; this.hand = hand; this.item = item; this.pos = pos; this.face = face; this.hitVec = hitVec;
    }

    public World func_195991_k() { return world; }
    public World getWorld() { return world; }
    public PlayerEntity func_195999_j() { return player; }
    public PlayerEntity getPlayer() { return player; }
    public Hand getHand() { return hand; }
    public ItemStack func_195996_i() { return item; }
    public ItemStack getItem() { return item; }
    public BlockPos func_195995_a() { return pos; }
    public BlockPos getPos() { return func_195995_a(); }
    public Direction func_196000_l() { return face; }
    public Direction getFace() { return face; }
    public Vec3d func_221532_j() { return hitVec; }
    public Direction func_195992_f() { return player == null ? Direction.NORTH : player.func_174811_aO(); }
}
