// Stand-in for Minecraft 1.14.4's net.minecraft.entity.CreatureAttribute (not the real class): only what RSMC uses.
package net.minecraft.entity;

public class CreatureAttribute {
    public static final CreatureAttribute UNDEFINED = new CreatureAttribute();
    public static final CreatureAttribute UNDEAD = new CreatureAttribute();
    public static final CreatureAttribute ARTHROPOD = new CreatureAttribute();
    public static final CreatureAttribute ILLAGER = new CreatureAttribute();
    public static final CreatureAttribute WATER = new CreatureAttribute();
}
