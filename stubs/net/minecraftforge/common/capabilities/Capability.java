// Stand-in for Forge 28's net.minecraftforge.common.capabilities.Capability (not the real class): only what RSMC uses.
package net.minecraftforge.common.capabilities;

// A capability key; providers compare the requested key with the ones they serve.
public class Capability<T> {}
