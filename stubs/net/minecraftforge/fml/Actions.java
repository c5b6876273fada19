// Stand-in for what the game does when a player acts (not Minecraft's or Forge's code): each method posts the Forge
// events in vanilla's order, then calls the block, item or entity, as the server (or client) would. For the client's
// player, a click or blow runs on the client first, then on the server.
package net.minecraftforge.fml;

import java.util.function.Function;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

public class Actions {
    // Ticks the server's worlds and the client world n times.
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (World world : Launcher.server.getWorlds()) world.tick();
            Launcher.clientWorld.tick();
        }
    }

    // One action as the game runs it: when the player is the server's twin of the client's player (in the world the
    // client shows), first the client's half with the client's player (which has the inventory the server sent it), then
    // the server's; the server's result counts.
    private static <T> T onBothSides(PlayerEntity player, Function<PlayerEntity, T> action) {
        ClientPlayerEntity client = player instanceof ServerPlayerEntity ? ((ServerPlayerEntity) player).client() : null;
        if (client != null && client.field_70170_p == player.field_70170_p.clientWorld) {
            ((ServerPlayerEntity) player).sendToClient();
            action.apply(client);
        }
        return action.apply(player);
    }

    // The server's blocks at these positions reach the client again, as the game resends them after a click.
    private static void resendBlocks(PlayerEntity player, BlockPos... positions) {
        for (BlockPos pos : positions) player.field_70170_p.func_184138_a(pos, null, player.field_70170_p.func_180495_p(pos), 3);
    }

    private static BlockRayTraceResult hit(BlockPos pos, Direction face) {
        return new BlockRayTraceResult(new Vec3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), face, pos, false);
    }

    // Right-click on a block: the event, the held item's onItemUseFirst, then the block (unless sneaking with an item that does not bypass it), then the held item.
    public static boolean rightClickBlock(PlayerEntity player, BlockPos pos, Hand hand, Direction face) {
        boolean result = onBothSides(player, p -> clickBlock(p, pos, hand, face));
        resendBlocks(player, pos, pos.func_177972_a(face));
        return result;
    }
    private static boolean clickBlock(PlayerEntity player, BlockPos pos, Hand hand, Direction face) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        World world = player.field_70170_p;
        BlockState state = world.func_180495_p(pos);
        ItemStack stack = player.func_184586_b(hand);
        BlockRayTraceResult hit = hit(pos, face);
        boolean useItem = !stack.isEmpty() && event.getUseItem() != net.minecraftforge.eventbus.api.Event.Result.DENY;
        ActionResultType first = useItem ? stack.func_77973_b().onItemUseFirst(stack, new ItemUseContext(world, player, hand, stack, pos, face, hit.func_216347_e())) : ActionResultType.PASS;
        if (first != ActionResultType.PASS) return first == ActionResultType.SUCCESS;
        if ((!player.isSneaking() || stack.isEmpty() || stack.func_77973_b().doesSneakBypassUse(stack, world, pos, player)) && state.func_177230_c().func_220051_a(state, world, pos, player, hand, hit)) return true;
        return useItem && itemOnBlock(player, pos, hand, face) == ActionResultType.SUCCESS;
    }

    // The held item used on a block; a block that it places can be refused by EntityPlaceEvent, as Forge does.
    public static ActionResultType useItemOnBlock(PlayerEntity player, BlockPos pos, Hand hand, Direction face) {
        ActionResultType result = onBothSides(player, p -> itemOnBlock(p, pos, hand, face));
        resendBlocks(player, pos, pos.func_177972_a(face));
        return result;
    }
    private static ActionResultType itemOnBlock(PlayerEntity player, BlockPos pos, Hand hand, Direction face) {
        World world = player.field_70170_p;
        ItemStack stack = player.func_184586_b(hand);
        ItemUseContext context = new ItemUseContext(world, player, hand, stack, pos, face, hit(pos, face).func_216347_e());
        BlockPos target = new BlockItemUseContext(context).func_195995_a();
        BlockSnapshot snapshot = BlockSnapshot.getBlockSnapshot(world, target);
        int count = stack.getCount();
        ActionResultType result = stack.func_77973_b().func_195939_a(context);
        if (result == ActionResultType.SUCCESS && world.func_180495_p(target) != snapshot.getReplacedBlock()
                && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, player))) {
            world.func_180501_a(target, snapshot.getReplacedBlock(), 3);
            stack.setCount(count);
            return ActionResultType.FAIL;
        }
        return result;
    }

    // Right-click in the air with the held item.
    public static ActionResult<ItemStack> useItem(PlayerEntity player, Hand hand) {
        return onBothSides(player, p -> itemUse(p, hand));
    }
    private static ActionResult<ItemStack> itemUse(PlayerEntity player, Hand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return null;
        ActionResult<ItemStack> result = player.func_184586_b(hand).func_77973_b().func_77659_a(player.field_70170_p, player, hand);
        player.setHeldItem(hand, result.getResult());
        return result;
    }

    public static void leftClickBlock(PlayerEntity player, BlockPos pos) {
        onBothSides(player, p -> {
            if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos))) return null;
            BlockState state = p.field_70170_p.func_180495_p(pos);
            state.func_177230_c().func_196270_a(state, p.field_70170_p, pos, p);
            return null;
        });
    }

    // Digging a block out: none for a player-relative hardness of 0 or less (creative aside), the dig speed (BreakSpeed),
    // then on the server the break (BreakEvent), the block's removal and its harvest with the held tool; the client only
    // removes the block.
    public static boolean breakBlock(PlayerEntity player, BlockPos pos) {
        boolean result = onBothSides(player, p -> dig(p, pos));
        resendBlocks(player, pos);
        return result;
    }
    private static boolean dig(PlayerEntity player, BlockPos pos) {
        World world = player.field_70170_p;
        BlockState state = world.func_180495_p(pos);
        if (!player.isCreative() && state.func_177230_c().func_180647_a(state, player, world, pos) <= 0) return false;
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(player, state, 1f, pos);
        if (MinecraftForge.EVENT_BUS.post(speed) || speed.getNewSpeed() <= 0) return false;
        if (!world.field_72995_K && MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player))) return false;
        TileEntity te = world.func_175625_s(pos);
        ItemStack tool = player.getHeldItemMainhand();
        ItemStack toolCopy = tool.func_77946_l();
        boolean canHarvest = canHarvest(state, toolCopy);
        world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
        if (player.isCreative()) return true;
        tool.func_77973_b().onBlockDestroyed(tool, world, state, pos, player);
        if (canHarvest && !world.field_72995_K) state.func_177230_c().func_180657_a(world, player, pos, state, te, toolCopy);
        return true;
    }

    // Forge's canHarvestBlock: a block whose material needs a tool drops only for a tool of its type and level, or an
    // item that says it harvests the block.
    private static boolean canHarvest(BlockState state, ItemStack tool) {
        if (state.func_185904_a().isToolNotRequired()) return true;
        net.minecraftforge.common.ToolType type = state.getHarvestTool();
        int level = type == null || tool.isEmpty() ? -1 : tool.func_77973_b().getHarvestLevel(tool, type, null, state);
        return level < 0 ? tool.func_77973_b().canHarvestBlock(tool, state) : level >= state.getHarvestLevel();
    }

    // The target as the acting side's world shows it: itself on the server, its twin (same id) on the client.
    private static Entity shown(PlayerEntity acting, PlayerEntity player, Entity target) {
        return acting == player ? target : acting.field_70170_p.func_73045_a(target.getEntityId());
    }

    // One melee hit of the given strength, as the attacker's swing would deal it; a player's blow (on the target's twin
    // there) runs on the client first.
    public static boolean attack(LivingEntity attacker, LivingEntity target, float amount) {
        if (!(attacker instanceof PlayerEntity)) return target.func_70097_a(new EntityDamageSource("mob", attacker), amount);
        return onBothSides((PlayerEntity) attacker, p -> {
            Entity shown = shown(p, (PlayerEntity) attacker, target);
            return shown != null && shown.func_70097_a(new EntityDamageSource("player", p), amount);
        });
    }

    // Right-click on an entity.
    public static boolean interact(PlayerEntity player, Entity target, Hand hand) {
        return onBothSides(player, p -> {
            Entity shown = shown(p, player, target);
            return shown != null && MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, hand, shown));
        });
    }

    // A key press on the client: the binding counts the press, then InputEvent.KeyInputEvent is posted.
    public static void pressKey(KeyBinding key) {
        KeyBinding.onTick(key.getKey());
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    // A click on a slot of the player's open container (the client's first, in its own).
    public static ItemStack clickSlot(PlayerEntity player, int slotId, int button, ClickType type) {
        return onBothSides(player, p -> p.field_71070_bA == null ? ItemStack.EMPTY : p.field_71070_bA.func_184996_a(slotId, button, type, p));
    }

    // A click on the n-th button of the client's open screen; only an active, visible one takes it.
    public static void clickButton(int n) {
        Widget widget = Minecraft.getInstance().getCurrentScreen().getButtons().get(n);
        widget.mouseClicked(widget.x, widget.y, 0);
    }

    // A chat command typed by the player, with the player's permission level.
    public static int runCommand(ServerPlayerEntity player, String command, int permissionLevel) {
        return Launcher.server.getCommandManager().handleCommand(new CommandSource(Launcher.server, player, permissionLevel), command);
    }

    public static void logOut(ServerPlayerEntity player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.field_70170_p.removeEntity(player);
        Launcher.server.getPlayerList().getPlayers().remove(player);
        Launcher.clientWorld.getPlayers().stream().filter(p -> p != Minecraft.getInstance().field_71439_g && p.func_110124_au().equals(player.func_110124_au()))
                .findFirst().ifPresent(Launcher.clientWorld::removeEntity);
    }
}
