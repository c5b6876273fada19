// Stand-in for Forge 28's net.minecraftforge.client.event.ParticleFactoryRegisterEvent (not the real class): only what RSMC uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

// Posted on the mod bus when the client's particle manager takes the particle factories.
public class ParticleFactoryRegisterEvent extends Event {}
