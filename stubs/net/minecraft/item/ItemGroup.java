// Stand-in for Minecraft 1.14.4's net.minecraft.item.ItemGroup (not the real class): only what RSMC uses.
package net.minecraft.item;

public abstract class ItemGroup {
    private final String label;
    public ItemGroup(String label) { this.label = label; }
    public String getPath() { return label; }
    public abstract ItemStack createIcon();
}
