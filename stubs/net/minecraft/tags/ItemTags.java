// Stand-in for Minecraft 1.14.4's net.minecraft.tags.ItemTags (not the real class): only what RSMC uses.
package net.minecraft.tags;

import net.minecraft.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemTags {
    private static final TagCollection<Item> COLLECTION = new TagCollection<>("tags/items", Item::getRegistryName, ForgeRegistries.ITEMS::getValue);
    public static TagCollection<Item> func_199903_a() { return COLLECTION; }
}
