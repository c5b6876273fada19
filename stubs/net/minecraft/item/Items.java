// Stand-in for Minecraft 1.14.4's net.minecraft.item.Items (not the real class): only the vanilla items RSMC names, as plain items.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;

public class Items {
    public static final Item AIR = make("air");
    public static final Item field_151008_G = make("feather");
    public static final Item field_151033_d = make("flint_and_steel", new Item.Properties().func_200918_c(64));
    public static final Item field_151055_y = make("stick");
    /**
     * None of these items carries food properties here, unlike Minecraft, where the raw and cooked
     * meats, fish and potatoes are edible.
     */
    public static final Item field_151076_bf = make("chicken");
    public static final Item field_151077_bg = make("cooked_chicken");
    public static final Item field_151082_bd = make("beef");
    public static final Item field_151083_be = make("cooked_beef");
    public static final Item field_151119_aD = make("clay_ball");
    public static final Item field_151133_ar = make("bucket", new Item.Properties().func_200917_a(16));
    public static final Item field_151137_ax = make("redstone");
    public static final Item field_151145_ak = make("flint");
    public static final Item field_151147_al = make("porkchop");
    public static final Item field_151157_am = make("cooked_porkchop");
    public static final Item field_151168_bH = make("baked_potato");
    public static final Item field_151174_bG = make("potato");
    public static final Item field_179557_bn = make("cooked_mutton");
    public static final Item field_179558_bo = make("rabbit");
    public static final Item field_179559_bp = make("cooked_rabbit");
    public static final Item field_179561_bm = make("mutton");
    public static final Item field_196086_aW = make("cod");
    public static final Item field_196087_aX = make("salmon");
    public static final Item field_196155_l = make("charcoal");
    public static final Item field_196152_dE = make("firework_rocket");
    public static final Item ARROW = make("arrow");

    private static Item make(String name) { return make(name, new Item.Properties()); }
    private static Item make(String name, Item.Properties properties) {
        Item item = new Item(properties);
        item.setRegistryName(new ResourceLocation("minecraft", name));
        net.minecraftforge.registries.ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
