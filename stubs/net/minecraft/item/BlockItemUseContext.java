// Stand-in for Minecraft 1.14.4's net.minecraft.item.BlockItemUseContext (not the real class): only what RSMC uses.
package net.minecraft.item;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

public class BlockItemUseContext extends ItemUseContext {
    private final boolean replaceClicked;

    public BlockItemUseContext(ItemUseContext context) {
        super(context.world, context.player, context.hand, context.item, context.pos, context.face, context.hitVec);
        BlockState state = world.func_180495_p(pos);
        this.replaceClicked = state.func_177230_c().func_196253_a(state, this);
    }
    public boolean func_196012_c() { return replaceClicked; }
    public BlockPos func_195995_a() { return replaceClicked ? pos : pos.func_177972_a(face); }
}
