// Stand-in for Minecraft 1.14.4's net.minecraft.item.BlockItem (not the real class): only what RSMC uses.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.ActionResultType;
import net.minecraft.world.World;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; }
    public Block func_179223_d() { return block; }
    public Block getBlock() { return func_179223_d(); }
    public String getTranslationKey() { return block.func_149739_a(); }

    /**
     * Unlike Minecraft, this stub plays no placement sound and does not check for entities in the
     * way before placing.
     */
    public ActionResultType onItemUse(ItemUseContext context) {
        BlockItemUseContext ctx = new BlockItemUseContext(context);
        World world = ctx.func_195991_k();
        BlockState old = world.func_180495_p(ctx.func_195995_a());
        if (!world.func_175623_d(ctx.func_195995_a()) && !old.func_177230_c().func_196253_a(old, ctx)) return ActionResultType.FAIL;
        BlockState state = block.func_196258_a(ctx);
        if (state == null || !world.func_180501_a(ctx.func_195995_a(), state, 11)) return ActionResultType.FAIL;
        block.func_180633_a(world, ctx.func_195995_a(), state, ctx.func_195999_j(), ctx.func_195996_i());
        ctx.func_195996_i().shrink(1);
        return ActionResultType.SUCCESS;
    }
}
