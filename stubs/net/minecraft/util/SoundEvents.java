// Stand-in for Minecraft 1.14.4's net.minecraft.util.SoundEvents (not the real class): only what RSMC uses.
package net.minecraft.util;

public class SoundEvents {
    /**
     * Minecraft registers each event under its id; these events are not registered.
     */
    private static SoundEvent s(String id) { return new SoundEvent(new ResourceLocation(id)); }
    public static final SoundEvent field_187646_bt = s("entity.generic.eat");
    public static final SoundEvent field_187689_f = s("block.anvil.land");
    public static final SoundEvent field_187693_cj = s("item.hoe.till");
    public static final SoundEvent field_187737_v = s("entity.arrow.shoot");
    public static final SoundEvent field_187754_de = s("entity.lightning_bolt.thunder");
    public static final SoundEvent field_187802_ec = s("entity.player.levelup");
    public static final SoundEvent ENTITY_ITEM_PICKUP = s("entity.item.pickup");
}
