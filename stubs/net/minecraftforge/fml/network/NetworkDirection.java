// Stand-in for Forge 28's net.minecraftforge.fml.network.NetworkDirection (not the real class): only what RSMC uses.
package net.minecraftforge.fml.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER), PLAY_TO_CLIENT(LogicalSide.CLIENT);

    private final LogicalSide receptionSide;

    NetworkDirection(LogicalSide receptionSide) { this.receptionSide = receptionSide; }

    public LogicalSide getReceptionSide() { return receptionSide; }
}
