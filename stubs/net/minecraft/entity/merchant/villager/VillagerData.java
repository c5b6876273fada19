// Stand-in for Minecraft 1.14.4's net.minecraft.entity.merchant.villager.VillagerData (not the real class): only what RSMC uses.
package net.minecraft.entity.merchant.villager;

public class VillagerData {
    private final VillagerProfession profession;
    private final int level;
    /**
     * No villager type, unlike Minecraft's.
     */
    public VillagerData(VillagerProfession profession, int level) { this.profession = profession; this.level = level; }
    public VillagerProfession getProfession() { return profession; }
    public int getLevel() { return level; }
    public VillagerData withProfession(VillagerProfession profession) { return new VillagerData(profession, level); }
}
