// Stand-in for Forge 28's net.minecraftforge.items.CapabilityItemHandler (not the real class): only what RSMC uses.
package net.minecraftforge.items;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityItemHandler {
    public static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>();
}
