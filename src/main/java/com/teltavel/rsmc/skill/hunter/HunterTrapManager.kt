/*
 * Registers hunter trap recipes and their skill-guide entries once, when the object is first used,
 * and answers which recipes fit a trap at a given place. The init block runs two table builders
 * that call addDeadfall or addBirdSnare once per group. Each of those wraps its item in an output
 * lambda and passes it to addRecipe. addRecipe both stores a weighted SimpleHunterRecipe under the
 * trap type and adds a guide entry to the hunter skill guide. findMatchingRecipes later reads that
 * shared map, filtering one trap type's list by entity access and location.
 */
package com.teltavel.rsmc.skill.hunter

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.entity.LivingEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraft.world.biome.Biome
import net.minecraft.world.biome.Biomes

object HunterTrapManager {
    /**
     * Maps each trap type to its weighted recipes in registration order. This initializer sits
     * above init because Kotlin runs property initializers and init blocks top to bottom, so
     * moving it below would leave the map unset when addRecipe runs.
     */
    private val recipes = HashMap<HunterTrapType, ArrayList<WeightedObject<HunterRecipe>>>()

    /**
     * Runs on first access to the object, so the guide entries appear in the hunter skill guide
     * only once something has referenced HunterTrapManager.
     */
    init {
        addDeadfalls()
        addBirdSnares()
    }

    /**
     * Ten deadfall groups, each with weight 1, where each step up adds 10 to the level and 30 to
     * exp while base and high each fall by 0.05. For example, polar needs level 10, gives 60 exp
     * and passes 0.45 and 0.9.
     */
    private fun addDeadfalls() {
        // region Common

        addDeadfall(
            1f, 0, 30.0, 0.5, 0.95,
            arrayOf(
                Biomes.field_76772_c, Biomes.field_185441_Q,
                Biomes.field_76767_f, Biomes.field_185444_T
            ), ItemLibrary.kit_common.kebbit_hide,
            "common"
        )

        // endregion

        // region Polar

        addDeadfall(
            1f, 10, 60.0, 0.45, 0.9,
            arrayOf(
                Biomes.field_76774_n, Biomes.field_150577_O, Biomes.field_150584_S,
                Biomes.field_150579_T, Biomes.field_76775_o, Biomes.field_185431_ac
            ), ItemLibrary.kit_polar.kebbit_hide,
            "polar"
        )

        // endregion

        // region Woodland

        addDeadfall(
            1f, 20, 90.0, 0.4, 0.85,
            arrayOf(
                Biomes.field_76767_f, Biomes.field_150583_P, Biomes.field_150582_Q,
                Biomes.field_185448_Z, Biomes.field_185429_aa, Biomes.field_150585_R,
                Biomes.field_185430_ab
            ), ItemLibrary.kit_woodland.kebbit_hide,
            "woodland"
        )

        // endregion

        // region Wild

        addDeadfall(
            1f, 30, 120.0, 0.35, 0.8,
            arrayOf(
                Biomes.field_76782_w, Biomes.field_76792_x, Biomes.field_150574_L,
                Biomes.field_185446_X, Biomes.field_185447_Y, Biomes.field_222370_aw,
                Biomes.field_222371_ax
            ), ItemLibrary.kit_wild.kebbit_hide,
            "wild"
        )

        // endregion

        // region Sand

        addDeadfall(
            1f, 40, 150.0, 0.3, 0.75,
            arrayOf(
                Biomes.field_76769_d, Biomes.field_76786_s, Biomes.field_185442_R,
                Biomes.field_185437_ai, Biomes.field_150589_Z, Biomes.field_150608_ab,
                Biomes.field_185439_ak
            ), ItemLibrary.kit_sand.kebbit_hide,
            "sand"
        )

        // endregion

        // region Tropical

        addDeadfall(
            1f, 50, 180.0, 0.25, 0.7,
            arrayOf(
                Biomes.field_76787_r, Biomes.field_76782_w, Biomes.field_76792_x
            ), ItemLibrary.kit_tropical.kebbit_hide,
            "tropical"
        )

        // endregion

        // region Spiky

        addDeadfall(
            1f, 60, 210.0, 0.2, 0.65,
            arrayOf(
                Biomes.field_76768_g, Biomes.field_76784_u, Biomes.field_150590_f,
                Biomes.field_150578_U, Biomes.field_150581_V, Biomes.field_185432_ad,
                Biomes.field_185433_ae
            ), ItemLibrary.kit_spiky.kebbit_hide,
            "spiky"
        )

        // endregion

        // region Rocky

        addDeadfall(
            1f, 70, 240.0, 0.15, 0.6,
            arrayOf(
                Biomes.field_185437_ai, Biomes.field_150576_N, Biomes.field_76770_e,
                Biomes.field_185443_S, Biomes.field_185434_af
            ), ItemLibrary.kit_rocky.kebbit_hide,
            "rocky"
        )

        // endregion

        // region Highland

        addDeadfall(
            1f, 80, 270.0, 0.1, 0.55,
            arrayOf(
                Biomes.field_185435_ag, Biomes.field_185436_ah, Biomes.field_76770_e,
                Biomes.field_150580_W, Biomes.field_76783_v, Biomes.field_76775_o,
                Biomes.field_150590_f, Biomes.field_185431_ac, Biomes.field_185443_S,
                Biomes.field_185434_af
            ), ItemLibrary.kit_highland.kebbit_hide,
            "highland"
        )

        // endregion

        // region Murky

        addDeadfall(
            1f, 90, 300.0, 0.05, 0.5,
            arrayOf(
                Biomes.field_76780_h, Biomes.field_150599_m
            ), ItemLibrary.kit_murky.kebbit_hide,
            "murky"
        )

        // endregion
    }

    /**
     * Six snare groups on the same ladder as the first six deadfalls (level 0 to 50, exp 30 to
     * 180), reusing deadfall biome lists with feathers instead of hides; for example, yellow uses
     * the sand list and blue the polar list.
     */
    private fun addBirdSnares() {
        // region Red

        addBirdSnare(
            1f, 0, 30.0, 0.5, 0.95,
            arrayOf(
                Biomes.field_76772_c, Biomes.field_185441_Q,
                Biomes.field_76767_f, Biomes.field_185444_T
            ), ItemLibrary.item_feather_red,
            "red"
        )

        // endregion

        // region Yellow

        addBirdSnare(
            1f, 10, 60.0, 0.45, 0.9,
            arrayOf(
                Biomes.field_76769_d, Biomes.field_76786_s, Biomes.field_185442_R,
                Biomes.field_185437_ai, Biomes.field_150589_Z, Biomes.field_150608_ab,
                Biomes.field_185439_ak
            ), ItemLibrary.item_feather_yellow,
            "yellow"
        )

        // endregion

        // region Orange

        addBirdSnare(
            1f, 20, 90.0, 0.4, 0.85,
            arrayOf(
                Biomes.field_76767_f, Biomes.field_150583_P, Biomes.field_150582_Q,
                Biomes.field_185448_Z, Biomes.field_185429_aa, Biomes.field_150585_R,
                Biomes.field_185430_ab
            ), ItemLibrary.item_feather_orange,
            "orange"
        )

        // endregion

        // region Blue

        addBirdSnare(
            1f, 30, 120.0, 0.35, 0.8,
            arrayOf(
                Biomes.field_76774_n, Biomes.field_150577_O, Biomes.field_150584_S,
                Biomes.field_150579_T, Biomes.field_76775_o, Biomes.field_185431_ac
            ), ItemLibrary.item_feather_blue,
            "blue"
        )

        // endregion

        // region Green

        addBirdSnare(
            1f, 40, 150.0, 0.3, 0.75,
            arrayOf(
                Biomes.field_76787_r, Biomes.field_76782_w, Biomes.field_76792_x
            ), ItemLibrary.item_feather_green,
            "green"
        )

        // endregion

        // region Cyan

        addBirdSnare(
            1f, 50, 180.0, 0.25, 0.7,
            arrayOf(
                Biomes.field_76782_w, Biomes.field_76792_x, Biomes.field_150574_L,
                Biomes.field_185446_X, Biomes.field_185447_Y, Biomes.field_222370_aw,
                Biomes.field_222371_ax
            ), ItemLibrary.item_feather_cyan,
            "cyan"
        )

        // endregion
    }

    /**
     * The leather item is both the single output and the guide icon, and the group name becomes
     * part of the guide translation key.
     */
    private fun addDeadfall(
        weight: Float, level: Int, exp: Double,
        base: Double, high: Double, biomes: Array<out Biome>,
        leather: Item, name: String
    ) {
        // The lambda evaluates leather.stack each time the recipe asks for outputs rather than
        // holding one shared array.
        val outputs = { arrayOf(leather.stack) }
        addRecipe(
            HunterTrapType.DEADFALL, name, leather, weight, level,
            exp, base, high, biomes, outputs
        )
    }

    private fun addBirdSnare(
        weight: Float, level: Int, exp: Double,
        base: Double, high: Double, biomes: Array<out Biome>,
        feather: Item, name: String
    ) {
        // Same shape as the deadfall outputs: one stack of the feather item per call.
        val outputs = { arrayOf(feather.stack) }
        addRecipe(
            HunterTrapType.BIRD_SNARE, name, feather, weight, level,
            exp, base, high, biomes, outputs
        )
    }

    /**
     * Builds a requirement on hunter level and exp, wraps it with the base, high and biome values
     * in a SimpleHunterRecipe, then registers a guide entry, so every recipe added through here
     * also gets exactly one guide entry.
     */
    private fun addRecipe(
        type: HunterTrapType, name: String, iconItem: Item,
        weight: Float, level: Int, exp: Double, base: Double,
        high: Double, biomes: Array<out Biome>,
        outputs: () -> Array<ItemStack>
    ) {
        // Resolves by signature to the three-argument overload below, which only stores the
        // recipe.
        addRecipe(
            type, weight, SimpleHunterRecipe(
                SkillRequirements()
                    .require(Skills.HUNTER, level, exp),
                base, high, biomes, outputs
            )
        )
        // The guide uses the trap type's id as its key segment and shares the recipe's level.
        addGuide(type.id, name, level, biomes, iconItem.stack)
    }

    private fun addGuide(
        trapType: String, name: String, level: Int,
        biomes: Array<out Biome>, itemIcon: ItemStack
    ) {
        // Description lines: the trap type's description key first, then one line per biome in
        // array order.
        val desc = ArrayList<ITextComponent>()
        desc.add(TranslationTextComponent("guide.hunter.$trapType.description"))
        desc.addAll(
            biomes.map {
                // The biome method's result is used as a translation key, so each line shows that
                // biome's translated text.
                TranslationTextComponent(it.func_210773_k())
            }
        )
        // Key shape is guide.hunter.<type id>.<group name>; the same component is reused below as
        // the argument of the notification text.
        val targetName = TranslationTextComponent("guide.hunter.$trapType.$name")
        val guide = TitledItemGuide(
            level, itemIcon,
            targetName,
            TranslationTextComponent(
                "guide.hunter.$trapType.notification",
                targetName
            ),
            *desc.toTypedArray()
        )
        // Filed under a per-trap-type category key, so deadfalls and snares land in separate
        // categories.
        Skills.HUNTER.skillGuide.addGuide(guide, "guide.hunter.category.$trapType")
    }

    private fun addRecipe(
        trapType: HunterTrapType,
        weight: Float,
        recipe: HunterRecipe
    ) {
        // Creates the list on the first recipe of a type, then appends, so entries keep
        // registration order and duplicates are not checked.
        recipes.getOrPut(trapType) { ArrayList() }
            .add(WeightedObject(weight, recipe))
    }

    /**
     * Returns every recipe of the given trap type that the entity can access and that matches the
     * world position, with weights untouched for the caller to use. A trap type with no registered
     * recipes yields an empty list.
     */
    fun findMatchingRecipes(
        trapType: HunterTrapType,
        entity: LivingEntity,
        world: World,
        pos: BlockPos
    ): List<WeightedObject<HunterRecipe>> {
        return recipes[trapType]?.filter {
            // Because && short-circuits, matches is not called for recipes the entity cannot
            // access.
            it.theObject.canEntityAccess(entity) &&
                    it.theObject.matches(world, pos)
        } ?: emptyList()
    }
}
