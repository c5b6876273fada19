// Stand-in for Forge 28's net.minecraftforge.event.world.BlockEvent (not the real class): only what RSMC uses.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final IWorld world;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(IWorld world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public IWorld getWorld() { return world; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    // Posted before a player breaks a block; cancelling keeps the block.
    @Cancelable
    public static class BreakEvent extends BlockEvent {
        private final PlayerEntity player;

        /**
         * Forge's constructor also works out the experience the broken block drops (getExpToDrop);
         * this stub keeps none.
         */
        public BreakEvent(World world, BlockPos pos, BlockState state, PlayerEntity player) {
            super(world, pos, state);
            this.player = player;
        }

        public PlayerEntity getPlayer() { return player; }
    }

    // Posted after an entity placed a block (already in the world); cancelling puts the replaced block back.
    @Cancelable
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        private final BlockSnapshot blockSnapshot;
        private final BlockState placedBlock;

        /**
         * Forge's constructor also takes the block placed against (getPlacedAgainst); this stub
         * has no such argument.
         */
        public EntityPlaceEvent(BlockSnapshot blockSnapshot, Entity entity) {
            super(blockSnapshot.getWorld(), blockSnapshot.getPos(), !(entity instanceof PlayerEntity) ? blockSnapshot.getReplacedBlock() : blockSnapshot.getCurrentBlock());
            this.entity = entity;
            this.blockSnapshot = blockSnapshot;
            this.placedBlock = !(entity instanceof PlayerEntity) ? blockSnapshot.getReplacedBlock() : blockSnapshot.getCurrentBlock();
        }

        public Entity getEntity() { return entity; }

        public BlockSnapshot getBlockSnapshot() { return blockSnapshot; }

        public BlockState getPlacedBlock() { return placedBlock; }
    }
}
