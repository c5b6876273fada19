// Stand-in for Minecraft 1.14.4's net.minecraft.enchantment.Enchantment (not the real class): only what RSMC uses.
package net.minecraft.enchantment;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Enchantment extends ForgeRegistryEntry<Enchantment> {
    private static final List<Enchantment> BY_ID = new ArrayList<>();
    private final Rarity rarity;

    protected Enchantment(Rarity rarity) { this.rarity = rarity; BY_ID.add(this); }

    /**
     * Ids here follow construction order from zero; Minecraft reads them from the enchantment
     * registry.
     */
    public static Enchantment func_185262_c(int id) { return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : null; }
    public Rarity func_77324_c() { return rarity; }
    public Rarity getRarity() { return func_77324_c(); }

    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);
        private final int weight;
        Rarity(int weight) { this.weight = weight; }
        public int func_185270_a() { return weight; }
        public int getWeight() { return func_185270_a(); }
    }
}
