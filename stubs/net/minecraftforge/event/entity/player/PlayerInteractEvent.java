// Stand-in for Forge 28's net.minecraftforge.event.entity.player.PlayerInteractEvent (not the real class): only what RSMC uses.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    private final Hand hand;
    private final BlockPos pos;

    private PlayerInteractEvent(PlayerEntity player, Hand hand, BlockPos pos) {
        super(player);
        this.hand = hand;
        this.pos = pos;
    }

    public Hand getHand() { return hand; }

    public ItemStack getItemStack() { return getPlayer().func_184586_b(hand); }

    public BlockPos getPos() { return pos; }

    public World getWorld() { return getPlayer().field_70170_p; }

    // Right-click on an entity, before Entity.processInitialInteract; cancelling skips the entity's own reaction.
    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(PlayerEntity player, Hand hand, Entity target) {
            super(player, hand, target.func_180425_c());
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }

    // Right-click on a block, before the block and the held item react; cancelling skips both, a denied item use skips the item.
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Forge also has a useBlock result here; this stub keeps only useItem.
         */
        private net.minecraftforge.eventbus.api.Event.Result useItem = net.minecraftforge.eventbus.api.Event.Result.DEFAULT;

        public RightClickBlock(PlayerEntity player, Hand hand, BlockPos pos) { super(player, hand, pos); }

        public net.minecraftforge.eventbus.api.Event.Result getUseItem() { return useItem; }

        public void setUseItem(net.minecraftforge.eventbus.api.Event.Result result) { useItem = result; }
    }

    // Right-click with an item in the air, before Item.onItemRightClick; cancelling skips the item.
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(PlayerEntity player, Hand hand) { super(player, hand, player.func_180425_c()); }
    }

    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(PlayerEntity player, BlockPos pos) { super(player, Hand.MAIN_HAND, pos); }
    }
}
