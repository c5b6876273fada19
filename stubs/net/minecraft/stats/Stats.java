// Stand-in for Minecraft 1.14.4's net.minecraft.stats.Stats (not the real class): only the stat types RSMC names.
package net.minecraft.stats;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Stats {
    public static final StatType<Block> field_188065_ae = new StatType<>();
    public static final StatType<Item> field_75929_E = new StatType<>();
}
