/*
 * Rebuilds the world-generation decoration of biomes and holds the rune essence feature.
 * populateBiomes is the public entry point for the biome work: it first empties the
 * underground-ore and vegetal-decoration stages of every registered biome, then refills them from
 * the item library's kits and fixed biome tables. Each private add helper builds a configured
 * feature with Biome.func_222280_a from a feature, its config, a Placement and a placement config.
 * It then passes the result to the biome's func_203611_a under one decoration stage. The registry
 * event handler is separate from this and only forwards the event to the base class.
 */
package com.teltavel.rsmc.library.feature

import com.teltavel.rsmc.library.Library
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.item.ItemLibrary.berryKits
import com.teltavel.rsmc.library.item.ItemLibrary.block_ore_gem
import com.teltavel.rsmc.library.item.ItemLibrary.cropKits
import com.teltavel.rsmc.library.item.ItemLibrary.herbKits
import com.teltavel.rsmc.library.item.ItemLibrary.kit_apple
import com.teltavel.rsmc.library.item.ItemLibrary.kit_banana
import com.teltavel.rsmc.library.item.ItemLibrary.kit_cherry
import com.teltavel.rsmc.library.item.ItemLibrary.kit_coconut
import com.teltavel.rsmc.library.item.ItemLibrary.kit_curry
import com.teltavel.rsmc.library.item.ItemLibrary.kit_orange
import com.teltavel.rsmc.library.item.ItemLibrary.kit_papaya
import com.teltavel.rsmc.library.item.ItemLibrary.kit_pineapple
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_common
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_elder
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_magic
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_maple
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_oak
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_shadowbark
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_willow
import com.teltavel.rsmc.library.item.ItemLibrary.kit_wood_yew
import com.teltavel.rsmc.library.item.ItemLibrary.oreKits
import com.teltavel.rsmc.library.item.ItemLibrary.runeKits
import com.teltavel.rsmc.world.gen.feature.RuneEssenceFeature

import net.minecraft.block.Block
import net.minecraft.world.biome.Biome
import net.minecraft.world.biome.Biomes
import net.minecraft.world.biome.DefaultBiomeFeatures
import net.minecraft.world.gen.GenerationStage.Decoration
import net.minecraft.world.gen.feature.Feature
import net.minecraft.world.gen.feature.IFeatureConfig
import net.minecraft.world.gen.feature.NoFeatureConfig
import net.minecraft.world.gen.feature.OreFeatureConfig
import net.minecraft.world.gen.placement.ChanceConfig
import net.minecraft.world.gen.placement.CountRangeConfig
import net.minecraft.world.gen.placement.FrequencyConfig
import net.minecraft.world.gen.placement.Placement
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.registries.ForgeRegistries

object FeatureLibrary: Library<Feature<*>>() {

    /**
     * This is the single instance that runeEssence passes for every biome it lists, paired with
     * IFeatureConfig.field_202429_e.
     */
    val feature_rune_essence = RuneEssenceFeature.pre("feature_rune_essence")

    @SubscribeEvent
    fun onRegisterFeatures(event: RegistryEvent.Register<Feature<*>>) {
        // Forwards the whole event to the base class and adds no entries of its own.
        onRegister(event)
    }

    private fun removeVanillaFeatures() {
        // This covers every biome in the Forge registry, so biomes added by other mods lose these
        // two stages as well.
        for (biome in ForgeRegistries.BIOMES) {
            // Only these two stages are emptied, and they are the same two that addOre and the
            // vegetation helpers fill. SURFACE_STRUCTURES and every other stage keep what they
            // already hold.
            clearFeatures(biome, Decoration.UNDERGROUND_ORES)
            clearFeatures(biome, Decoration.VEGETAL_DECORATION)
        }
    }

    /**
     * The placement is the same as in addVegetationWithChance, but the entry goes under
     * SURFACE_STRUCTURES. removeVanillaFeatures never clears that stage, so calling populateBiomes
     * a second time would add a new entry next to the earlier one.
     */
    private fun runeEssence(runeEssenceBiome: Biome, chance: Int) {
        runeEssenceBiome.func_203611_a(Decoration.SURFACE_STRUCTURES, Biome.func_222280_a(
            feature_rune_essence,
            IFeatureConfig.field_202429_e,
            Placement.field_215026_l,
            ChanceConfig(chance)
        ))
    }

    private fun addOreFeatures() {
        // Two biomes get 32 and four get 100. The value goes straight into ChanceConfig, so the
        // two groups differ only in that number.
        runeEssence(Biomes.field_76774_n, 32)
        runeEssence(Biomes.field_185445_W, 32)

        runeEssence(Biomes.field_150584_S, 100)
        runeEssence(Biomes.field_76775_o, 100)
        runeEssence(Biomes.field_150579_T, 100)
        runeEssence(Biomes.field_185431_ac, 100)

        for (biome in ForgeRegistries.BIOMES.values) {
            // This runs after the ore stage has been cleared, so whatever it puts into the biome
            // stays alongside the ores added below.
            DefaultBiomeFeatures.func_222326_g(biome)
            for (ore in oreKits) {
                // Each ore kit brings its own vein size, height limit and count. Every kit is
                // added to every biome, with no filtering by biome.
                addOre(biome, ore.block, ore.maxVein, ore.maxHeight, ore.count)
            }
            // Traced through addOre, this gives OreFeatureConfig(NATURAL_STONE, the gem block's
            // func_176223_P(), 4) and CountRangeConfig(4, 0, 0, 64).
            addOre(biome, block_ore_gem, 4, 64, 4)
        }
    }
    private fun addRuneAltarFeatures() {
        // Each rune kit chooses its own biomes and stages. Nothing in this object filters or
        // orders them.
        for (kit in runeKits) {
            kit.addBiomeFeatures()
        }
    }

    private fun addBushFeatures() {
        // Every berry kit goes into each of these three biomes, using the chance the kit carries.
        // With n kits that makes 3n entries.
        for (biome in arrayOf(Biomes.field_76772_c, Biomes.field_76767_f, Biomes.field_185441_Q)) {
            for (bush in berryKits) {
                addVegetationWithChance(biome, bush.feature, bush.featureChance)
            }
        }
    }

    private fun addFruitFeatures() {
        // Each of these five biomes gets apple, orange and cherry at a fixed chance of 50, which
        // is 15 entries in total.
        for (biome in arrayOf(Biomes.field_76767_f, Biomes.field_150583_P, Biomes.field_150582_Q, Biomes.field_150585_R, Biomes.field_185430_ab)) {
            addVegetationWithChance(biome, kit_apple.feature, 50)
            addVegetationWithChance(biome, kit_orange.feature, 50)
            addVegetationWithChance(biome, kit_cherry.feature, 50)
        }
        for (biome in arrayOf(Biomes.field_76782_w, Biomes.field_76792_x)) {
            addVegetationWithChance(biome, kit_banana.feature, 50)
            addVegetationWithChance(biome, kit_pineapple.feature, 50)
            addVegetationWithChance(biome, kit_curry.feature, 50)
        }
        // This group gets only papaya and coconut, so four biomes times two gives 8 entries.
        for (biome in arrayOf(Biomes.field_76769_d, Biomes.field_76786_s, Biomes.field_185442_R, Biomes.field_76787_r)) {
            addVegetationWithChance(biome, kit_papaya.feature, 50)
            addVegetationWithChance(biome, kit_coconut.feature, 50)
        }
    }

    private fun addTreeFeatures() {
        // Vanilla trees
        addVegetationWithFrequency(Biomes.field_76767_f, kit_wood_common.feature, 4)
        // The same common-wood feature gets a different frequency per biome. Values range from 1
        // to 12, and each call is independent, with nothing checking for an earlier one.
        addVegetationWithFrequency(Biomes.field_150585_R, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_185430_ab, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_76785_t, kit_wood_common.feature, 4)
        addVegetationWithFrequency(Biomes.field_150580_W, kit_wood_common.feature, 2)
        addVegetationWithFrequency(Biomes.field_76768_g, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_76784_u, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_150590_f, kit_wood_common.feature, 4)
        addVegetationWithFrequency(Biomes.field_150584_S, kit_wood_common.feature, 4)
        addVegetationWithFrequency(Biomes.field_150579_T, kit_wood_common.feature, 4)
        addVegetationWithFrequency(Biomes.field_185431_ac, kit_wood_common.feature, 2)
        addVegetationWithFrequency(Biomes.field_185432_ad, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_185433_ae, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_150578_U, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_150581_V, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_76775_o, kit_wood_common.feature, 1)
        addVegetationWithFrequency(Biomes.field_76782_w, kit_wood_common.feature, 12)
        addVegetationWithFrequency(Biomes.field_76792_x, kit_wood_common.feature, 12)
        addVegetationWithFrequency(Biomes.field_185446_X, kit_wood_common.feature, 12)
        addVegetationWithFrequency(Biomes.field_150574_L, kit_wood_common.feature, 4)
        addVegetationWithFrequency(Biomes.field_185447_Y, kit_wood_common.feature, 4)
        addVegetationWithFrequency(Biomes.field_222370_aw, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_222371_ax, kit_wood_common.feature, 8)
        addVegetationWithFrequency(Biomes.field_76780_h, kit_wood_common.feature, 2)
        addVegetationWithFrequency(Biomes.field_150599_m, kit_wood_common.feature, 2)

        // Vanilla trees
        addVegetationWithFrequency(Biomes.field_76767_f, kit_wood_oak.feature, 2)
        addVegetationWithFrequency(Biomes.field_150585_R, kit_wood_oak.feature, 4)
        addVegetationWithFrequency(Biomes.field_185430_ab, kit_wood_oak.feature, 4)
        addVegetationWithFrequency(Biomes.field_76785_t, kit_wood_oak.feature, 2)

        // Willow reuses the two biomes that received common wood at frequency 2 above, so those
        // biomes now hold both entries.
        for (biome in arrayOf(Biomes.field_76780_h, Biomes.field_150599_m)) {
            addVegetationWithFrequency(biome, kit_wood_willow.feature, 4)
        }
        for (biome in arrayOf(Biomes.field_150583_P, Biomes.field_150582_Q, Biomes.field_185448_Z, Biomes.field_185429_aa)) {
            addVegetationWithFrequency(biome, kit_wood_maple.feature, 4)
        }
        // Yew uses a chance placement, not a frequency one. Each of these twelve biomes gets
        // ChanceConfig(25).
        for (biome in arrayOf(Biomes.field_76767_f, Biomes.field_150583_P, Biomes.field_150582_Q, Biomes.field_185448_Z, Biomes.field_76768_g, Biomes.field_76784_u, Biomes.field_150578_U, Biomes.field_150581_V, Biomes.field_150584_S, Biomes.field_150579_T, Biomes.field_185432_ad, Biomes.field_185433_ae)) {
            addVegetationWithChance(biome, kit_wood_yew.feature, 25)
        }
        // Magic wood is placed in two ways. One biome gets a frequency of 1, and the five biomes
        // in the loop below each get a chance of 50.
        addVegetationWithFrequency(Biomes.field_76789_p, kit_wood_magic.feature, 1)
        for (biome in arrayOf(Biomes.field_76767_f, Biomes.field_150583_P, Biomes.field_150582_Q, Biomes.field_185448_Z, Biomes.field_185429_aa)) {
            addVegetationWithChance(biome, kit_wood_magic.feature, 50)
        }
        for (biome in arrayOf(Biomes.field_76767_f, Biomes.field_76780_h, Biomes.field_150599_m, Biomes.field_150583_P, Biomes.field_150582_Q, Biomes.field_185448_Z, Biomes.field_185429_aa)) {
            // Counting across this method, field_76767_f ends up with five tree entries: common at
            // frequency 4, oak at frequency 2, yew at chance 25, magic at chance 50 and elder at
            // chance 75.
            addVegetationWithChance(biome, kit_wood_elder.feature, 75)
        }
        for (biome in arrayOf(Biomes.field_150585_R, Biomes.field_185430_ab)) {
            addVegetationWithChance(biome, kit_wood_shadowbark.feature, 75)
        }
    }

    private fun addCropFeatures() {
        // Crops go only to these two biomes, each crop kit with its own featureChance. Both biomes
        // also appear in the berry loop, so they carry crops and bushes together.
        for (biome in arrayOf(Biomes.field_76772_c, Biomes.field_185441_Q)) {
            for (crop in cropKits) {
                addVegetationWithChance(biome, crop.feature, crop.featureChance)
            }
        }
    }

    private fun addHerbFeatures() {
        // Every herb kit goes into each of these six biomes, using the herb's own chance.
        for (biome in arrayOf(Biomes.field_76767_f, Biomes.field_185444_T, Biomes.field_150583_P, Biomes.field_150582_Q, Biomes.field_150585_R, Biomes.field_185430_ab)) {
            for (herb in herbKits) {
                addVegetationWithChance(biome, herb.feature, herb.featureChance)
            }
        }
    }

    /**
     * Clearing must stay first. If any add step ran before removeVanillaFeatures, its ore or
     * vegetation entries would be wiped along with the defaults. The order of the add steps among
     * themselves only sets the sequence of entries within a stage.
     */
    fun populateBiomes() {
        removeVanillaFeatures()

        addOreFeatures()
        addRuneAltarFeatures()
        addHerbFeatures()
        addCropFeatures()
        addBushFeatures()
        addFruitFeatures()
        addTreeFeatures()
    }

    /**
     * The block's func_176223_P() result is the ore placed, with NATURAL_STONE as the filler type
     * and maxVein as the vein size. Count goes first in CountRangeConfig and maxHeight last, with
     * both middle arguments fixed at zero.
     */
    private fun addOre(biome: Biome, block: Block, maxVein: Int, maxHeight: Int, count: Int) {
        biome.func_203611_a(Decoration.UNDERGROUND_ORES, Biome.func_222280_a(
            Feature.field_202290_aj,
            OreFeatureConfig(
                OreFeatureConfig.FillerBlockType.NATURAL_STONE,
                block.func_176223_P(),
                maxVein),
            Placement.field_215028_n,
            CountRangeConfig(count, 0, 0, maxHeight)
        ))
    }

    /**
     * This differs from addVegetationWithFrequency only in the Placement field and in wrapping the
     * number in ChanceConfig instead of FrequencyConfig. Both helpers accept only features typed
     * with NoFeatureConfig.
     */
    private fun addVegetationWithChance(biome: Biome, feature: Feature<NoFeatureConfig>, chance: Int) {
        biome.func_203611_a(Decoration.VEGETAL_DECORATION, Biome.func_222280_a(
            feature,
            IFeatureConfig.field_202429_e,
            Placement.field_215026_l,
            ChanceConfig(chance)
        ))
    }

    private fun addVegetationWithFrequency(biome: Biome, feature: Feature<NoFeatureConfig>, frequency: Int) {
        biome.func_203611_a(Decoration.VEGETAL_DECORATION, Biome.func_222280_a(
            feature,
            IFeatureConfig.field_202429_e,
            Placement.field_215016_b,
            FrequencyConfig(frequency)
        ))
    }

    private fun clearFeatures(biome: Biome, stage: Decoration) {
        // This empties whatever func_203607_a returns for the stage, in place, so the cleared list
        // is the one the biome keeps using.
        biome.func_203607_a(stage).clear()
    }
}
