// Stand-in for Forge 28's net.minecraftforge.event.entity.player.ItemTooltipEvent (not the real class): only what RSMC uses.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

// Posted after the item has written its tooltip lines; the player is null while no world is loaded.
public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack itemStack;
    private final List<ITextComponent> toolTip;

    public ItemTooltipEvent(ItemStack itemStack, PlayerEntity player, List<ITextComponent> toolTip) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = toolTip;
    }

    public ItemStack getItemStack() { return itemStack; }

    public List<ITextComponent> getToolTip() { return toolTip; }
}
