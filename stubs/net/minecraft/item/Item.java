// Stand-in for Minecraft 1.14.4's net.minecraft.item.Item (not the real class): only what RSMC uses.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraftforge.common.ToolType;
import java.util.Random;
import net.minecraft.block.BlockState;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.Direction;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
    public static final Random field_77697_d = new Random();
    protected final ItemGroup group;
    private final int maxStackSize;
    private final int maxDamage;
    private final Map<ToolType, Integer> toolClasses;

    public Item(Properties properties) {
        this.group = properties.group;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.toolClasses = properties.toolClasses;
    }

    public Item func_199767_j() { return this; }
    public ItemGroup getGroup() { return group; }
    public int getMaxStackSize() { return maxStackSize; }
    public int getItemStackLimit(ItemStack stack) { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public int getMaxDamage(ItemStack stack) { return maxDamage; }
    public boolean isDamageable() { return maxDamage > 0; }

    public String getTranslationKey() {
        return getRegistryName() == null ? "item.unregistered" : "item." + getRegistryName().getNamespace() + "." + getRegistryName().getPath();
    }
    public String getTranslationKey(ItemStack stack) { return getTranslationKey(); }
    public ITextComponent func_200296_o() { return new TranslationTextComponent(getTranslationKey()); }
    public ITextComponent getName() { return func_200296_o(); }
    public ITextComponent func_200295_i(ItemStack stack) { return getDisplayName(stack); }
    public ITextComponent getDisplayName(ItemStack stack) { return new TranslationTextComponent(getTranslationKey(stack)); }

    /**
     * Unlike Minecraft, this stub never matches the search tab, so an item is listed only under
     * its own group.
     */
    public boolean func_194125_a(ItemGroup group) { return group != null && group == this.group; }
    public boolean isInGroup(ItemGroup group) { return func_194125_a(group); }
    public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) { fillItemGroup(group, items); }
    public void fillItemGroup(ItemGroup group, NonNullList<ItemStack> items) { if (func_194125_a(group)) items.add(new ItemStack(this)); }
    public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) { addInformation(stack, world, tooltip, flag); }
    public void addInformation(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) { }
    public boolean func_77636_d(ItemStack stack) { return stack.isEnchanted(); }

    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) { return onItemRightClick(world, player, hand); }
    public ActionResult<ItemStack> onItemRightClick(World world, PlayerEntity player, Hand hand) {
        return new ActionResult<>(ActionResultType.PASS, player.func_184586_b(hand));
    }
    public ActionResultType func_195939_a(ItemUseContext context) { return onItemUse(context); }
    public ActionResultType onItemUse(ItemUseContext context) { return ActionResultType.PASS; }
    public ActionResultType onItemUseFirst(ItemStack stack, ItemUseContext context) { return ActionResultType.PASS; }
    public boolean doesSneakBypassUse(ItemStack stack, net.minecraft.world.IWorldReader world, net.minecraft.util.math.BlockPos pos, net.minecraft.entity.player.PlayerEntity player) { return false; }

    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }
    public boolean canHarvestBlock(ItemStack stack, BlockState state) { return false; }
    public boolean hitEntity(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public boolean onBlockDestroyed(ItemStack stack, World world, BlockState state, BlockPos pos, LivingEntity entity) { return false; }
    public EquipmentSlotType getEquipmentSlot(ItemStack stack) { return null; }
    /**
     * This stub always returns false, whereas Forge returns true for the vanilla shield.
     */
    public boolean isShield(ItemStack stack, LivingEntity entity) { return false; }
    public Set<ToolType> getToolTypes(ItemStack stack) { return toolClasses.keySet(); }
    public int getHarvestLevel(ItemStack stack, ToolType tool, PlayerEntity player, BlockState state) { return toolClasses.getOrDefault(tool, -1); }
    public FontRenderer getFontRenderer(ItemStack stack) { return null; }
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundNBT nbt) { return null; }
    // Forge: the armour slot the item is worn in (null: vanilla decides), and its armour model texture
    public String getArmorTexture(ItemStack stack, net.minecraft.entity.Entity entity, net.minecraft.inventory.EquipmentSlotType slot, String type) { return null; }

    /**
     * Unlike Minecraft's ray trace, this stub steps 0.05 blocks at a time along the look vector
     * for a fixed 5 blocks instead of using the player's reach. It counts any non-air position as
     * a hit, skipping water only for FluidMode.NONE, and ignores block shapes. It always reports
     * the UP face. When nothing is hit, it returns a block result at the 5-block end point rather
     * than a miss.
     */
    protected static RayTraceResult func_219968_a(World world, PlayerEntity player, RayTraceContext.FluidMode fluidMode) {
        float pitch = player.field_70125_A * 0.017453292F, yaw = player.field_70177_z * 0.017453292F;
        double lx = -Math.sin(yaw) * Math.cos(pitch), ly = -Math.sin(pitch), lz = Math.cos(yaw) * Math.cos(pitch);
        double x = player.field_70165_t, y = player.field_70163_u + player.func_70047_e(), z = player.field_70161_v;
        BlockPos pos = new BlockPos(x, y, z);
        for (double d = 0; d <= 5.0; d += 0.05) {
            pos = new BlockPos(x + lx * d, y + ly * d, z + lz * d);
            boolean water = world.func_204610_c(pos).func_206886_c() == Fluids.field_204546_a;
            if (!world.func_175623_d(pos) && !(water && fluidMode == RayTraceContext.FluidMode.NONE))
                return new BlockRayTraceResult(new Vec3d(x + lx * d, y + ly * d, z + lz * d), Direction.UP, pos, false);
        }
        return new BlockRayTraceResult(new Vec3d(x + lx * 5, y + ly * 5, z + lz * 5), Direction.UP, pos, false);
    }

    /**
     * Minecraft gives only the registry path here, while this stub prints the whole registry name
     * with its namespace.
     */
    public String toString() { return String.valueOf(getRegistryName()); }

    public static class Properties {
        ItemGroup group;
        int maxStackSize = 64;
        int maxDamage;
        final Map<ToolType, Integer> toolClasses = new HashMap<>();

        public Properties func_200916_a(ItemGroup group) { this.group = group; return this; }
        public Properties group(ItemGroup group) { return func_200916_a(group); }
        public Properties func_200917_a(int max) { this.maxStackSize = max; return this; }
        public Properties maxStackSize(int max) { return func_200917_a(max); }
        public Properties func_200918_c(int max) { this.maxDamage = max; this.maxStackSize = 1; return this; }
        public Properties maxDamage(int max) { return func_200918_c(max); }
        public Properties addToolType(ToolType type, int level) { toolClasses.put(type, level); return this; }
    }
}
