// Stand-in for Minecraft 1.14.4's net.minecraft.potion.EffectInstance (not the real class): only what RSMC uses.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect potion;
    private int duration;
    private final int amplifier;

    public EffectInstance(Effect potion, int duration, int amplifier) { this.potion = potion; this.duration = duration; this.amplifier = amplifier; }
    public EffectInstance(Effect potion, int duration) { this(potion, duration, 0); }

    public Effect getPotion() { return potion; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean tick() { return --duration > 0; }
}
