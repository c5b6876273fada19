// Stand-in for Forge 28's net.minecraftforge.items.wrapper.PlayerMainInvWrapper (not the real class): only what RSMC uses.
package net.minecraftforge.items.wrapper;

import net.minecraft.entity.player.PlayerInventory;

// The 36 main slots (hotbar first) of a player's inventory; armour and off-hand are left out.
public class PlayerMainInvWrapper extends InvWrapper {
    private final PlayerInventory inventoryPlayer;

    public PlayerMainInvWrapper(PlayerInventory inv) {
        super(inv);
        inventoryPlayer = inv;
    }

    @Override
    public int getSlots() { return inventoryPlayer.field_70462_a.size(); }
}
