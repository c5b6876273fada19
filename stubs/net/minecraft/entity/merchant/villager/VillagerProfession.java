// Stand-in for Minecraft 1.14.4's net.minecraft.entity.merchant.villager.VillagerProfession (not the real class): only what RSMC uses.
package net.minecraft.entity.merchant.villager;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class VillagerProfession extends ForgeRegistryEntry<VillagerProfession> {
    public static final VillagerProfession NONE = vanilla("none");
    public static final VillagerProfession ARMORER = vanilla("armorer");
    public static final VillagerProfession BUTCHER = vanilla("butcher");
    public static final VillagerProfession CARTOGRAPHER = vanilla("cartographer");
    public static final VillagerProfession CLERIC = vanilla("cleric");
    public static final VillagerProfession FARMER = vanilla("farmer");
    public static final VillagerProfession FISHERMAN = vanilla("fisherman");
    public static final VillagerProfession FLETCHER = vanilla("fletcher");
    public static final VillagerProfession LEATHERWORKER = vanilla("leatherworker");
    public static final VillagerProfession LIBRARIAN = vanilla("librarian");
    public static final VillagerProfession MASON = vanilla("mason");
    public static final VillagerProfession NITWIT = vanilla("nitwit");
    public static final VillagerProfession SHEPHERD = vanilla("shepherd");
    public static final VillagerProfession TOOLSMITH = vanilla("toolsmith");
    public static final VillagerProfession WEAPONSMITH = vanilla("weaponsmith");

    private final String name;
    /**
     * A profession here holds only its name, without the point-of-interest type and item sets that
     * Minecraft's profession carries.
     */
    public VillagerProfession(String name) { this.name = name; }
    private static VillagerProfession vanilla(String name) {
        VillagerProfession p = new VillagerProfession(name);
        p.setRegistryName(new ResourceLocation("minecraft", name));
        net.minecraftforge.registries.ForgeRegistries.PROFESSIONS.register(p);
        return p;
    }
    public String toString() { return name; }
}
