// Stand-in for Minecraft 1.14.4's net.minecraft.client.renderer.ItemRenderer (not the real class): only what RSMC uses; rendering does nothing here.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    public float field_77023_b;

    public void func_180450_b(ItemStack stack, int x, int y) { }
    public void func_184391_a(LivingEntity entity, ItemStack stack, int x, int y) { }
    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) { }
}
