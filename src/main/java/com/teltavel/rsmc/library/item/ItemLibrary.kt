/*
 * Constructs every block, item and kit as this object's property initializers, which Kotlin runs
 * top to bottom on first access. A property read before its own initializer has run still holds
 * its JVM default, null for objects, which is why the order comments below matter. Blocks and
 * items get their registry names when they are queued through preRegisterBlock and
 * preRegisterItem. They reach Forge only when onRegisterBlocks and onRegisterItems fire. Kits join
 * their KitSystem as they are built, and postInit later walks kitSystems so that each kit, the gem
 * ore and construction data can fill the skill tables.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.block.BlockAnvil
import com.teltavel.rsmc.block.BlockBirdSnare
import com.teltavel.rsmc.block.BlockDeadfall
import com.teltavel.rsmc.block.BlockEmptyOre
import com.teltavel.rsmc.block.BlockPOH
import com.teltavel.rsmc.block.BlockSmelter
import com.teltavel.rsmc.block.BlockUtility
import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.item.ItemAshes
import com.teltavel.rsmc.item.ItemBirdNest
import com.teltavel.rsmc.item.ItemBones
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemConstructionPrefab
import com.teltavel.rsmc.item.ItemCraftingTool
import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemFood
import com.teltavel.rsmc.item.ItemHammer
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.ItemPouch
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.item.setBreakRequirement
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.library.kit.FishItemKit
import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.LeatherItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.library.kit.OreItemKit
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.world.gen.feature.tree.FruitTreeFeature
import com.teltavel.rsmc.world.gen.feature.tree.WoodTreeFeature

import net.minecraft.block.Block
import net.minecraft.block.SoundType
import net.minecraft.block.material.Material
import net.minecraft.block.material.MaterialColor
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemGroup
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.util.ResourceLocation
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.IWorldReader
import net.minecraft.world.biome.Biome
import net.minecraft.world.biome.Biomes
import net.minecraftforge.common.ToolType
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

import java.util.Random

/**
 * Every block, item and kit of the mod. Kits and factories queue what they build with `pre`;
 * the register events then register the blocks, and the items with the blocks' items.
 * The order of the members matters: each part is built from the ones above it.
 */
object ItemLibrary {
    /**
     * Queued in construction order and registered in that order; queuing alone registers nothing.
     */
    private val blocks = ArrayList<Block>()
    private val items = ArrayList<Item>()

    /**
     * The name is set at once, but the block reaches the registry only when onRegisterBlocks runs.
     * A block queued after that run is not picked up by it.
     */
    fun preRegisterBlock(block: Block, name: ResourceLocation) {
        block.setRegistryName(name)
        blocks.add(block)
    }

    /**
     * The same contract as preRegisterBlock, for the item queue.
     */
    fun preRegisterItem(item: Item, name: ResourceLocation) {
        item.setRegistryName(name)
        items.add(item)
    }

    /**
     * Forge fires block registration before item registration, so queued blocks exist by the time
     * their items are registered.
     */
    @SubscribeEvent
    fun onRegisterBlocks(event: RegistryEvent.Register<Block>) {
        blocks.forEach { event.registry.register(it) }
    }

    /**
     * Items are registered in queue order, together with the blocks' items that the kits queued.
     */
    @SubscribeEvent
    fun onRegisterItems(event: RegistryEvent.Register<Item>) {
        items.forEach { event.registry.register(it) }
    }

    /**
     * Every such item gets a tint entry, even with no colours, because layer() falls back to
     * 0xFFFFFF, which leaves a layer untinted. For example, item_liquid_water passes 0xFFFFFF and
     * then the water colour, so layer 0 stays plain and layer 1 is tinted.
     */
    private fun item(name: String, group: ItemGroup, vararg colors: Int) =
        Item(Item.Properties().func_200916_a(group)).pre(name).tint(*colors)

    /**
     * The arguments go to material, then sound, then hardness and resistance, in that order.
     */
    private fun props(material: Material, sound: SoundType, hardness: Float, resistance: Float) =
        Block.Properties.func_200945_a(material).func_200947_a(sound).func_200948_a(hardness, resistance)

    /**
     * These property sets are shared across blocks: stone has hardness 1.5 and resistance 6, metal
     * 5 and 1200, and wood 2.5 and 10.
     */
    private val stoneProperties = props(Material.field_151576_e, SoundType.field_185851_d, 1.5f, 6f)
    private val metalProperties = props(Material.field_151573_f, SoundType.field_185852_e, 5f, 1200f)
    private val woodProperties = props(Material.field_151575_d, SoundType.field_185848_a, 2.5f, 10f)

    // Blocks and items the kits are built from
    /** Wood that only an axe cuts: logs cannot be punched down. */
    val material_hard_wood: Material = Material.Builder(MaterialColor.WOOD).requiresTool().flammable().build()
    /**
     * Built before the woods, which receive it as a constructor argument; declared later, it would
     * reach them as null.
     */
    val block_compost_normal = ItemFactories.compost("block_compost_normal")
    /**
     * Uses its own stone-like properties plus a pickaxe harvest tool, rather than the shared
     * stoneProperties.
     */
    val block_rune_essence = Block(props(Material.field_151576_e, SoundType.field_185851_d, 1.5f, 6f).harvestTool(ToolType.PICKAXE)).pre("block_rune_essence", ItemGroups.runecrafting).tint(Colors.COLOR_ESSENCE)
    /** Sneaking with essence still works the altar: that is how a talisman crafts a whole stack. */
    val item_rune_essence = object : Item(Item.Properties().func_200916_a(ItemGroups.runecrafting)) {
        override fun doesSneakBypassUse(stack: ItemStack, world: IWorldReader, pos: BlockPos, player: PlayerEntity) = true
    }.pre("item_rune_essence").tint(Colors.COLOR_ESSENCE)
    /**
     * Layer 0 is left untouched, and layer 1 takes the uncharged colour.
     */
    val item_orb_uncharged = item("item_orb_uncharged", ItemGroups.runecrafting, 0xFFFFFF, Colors.COLOR_UNCHARGED)
    /**
     * The empty vial must come before the potions, because item_potion_1 takes it as its
     * one-less-dose item.
     */
    val item_empty_vial = item("item_empty_vial", ItemGroups.herblore)
    val item_liquid_water = item("item_liquid_water", ItemGroups.herblore, 0xFFFFFF, Colors.COLOR_LIQUID_WATER)
    /**
     * The wool ball is also the base item of every skill cape below, so it must stay above them.
     */
    val item_wool_ball = item("item_wool_ball", ItemGroups.crafting)

    /**
     * Built before the fish kits, which take these tools as arguments.
     */
    private fun fishingTool(name: String) = ItemFishingBase(Item.Properties().func_200916_a(ItemGroups.crafting).func_200917_a(1)).pre(name)
    val item_fishing_small_net = fishingTool("item_fishing_small_net")
    val item_fishing_big_net = fishingTool("item_fishing_big_net")
    val item_fishing_cage = fishingTool("item_fishing_cage")
    val item_fishing_bait_rod = fishingTool("item_fishing_bait_rod")
    val item_fishing_lure_rod = fishingTool("item_fishing_lure_rod")
    val item_fishing_harpoon = fishingTool("item_fishing_harpoon")

    // Kit systems
    val oreKits = KitSystem<OreItemKit>()
    val metalKits = KitSystem<MetalItemKit>()
    val runeKits = KitSystem<RuneItemKit>()
    val gemKits = KitSystem<GemItemKit>()
    val woodKits = KitSystem<WoodItemKit<*>>()
    val fruitKits = KitSystem<FruitItemKit<*>>()
    val berryKits = KitSystem<BerryItemKit>()
    val cropKits = KitSystem<CropItemKit>()
    val herbKits = KitSystem<HerbItemKit>()
    val leatherKits = KitSystem<LeatherItemKit>()
    val fishKits = KitSystem<FishItemKit>()
    /**
     * postInit walks only this list, in this order, so ore kits run first and fish kits last; a
     * KitSystem left out of the list is never post-initialised.
     */
    private val kitSystems = listOf(oreKits, metalKits, runeKits, gemKits, woodKits, fruitKits, berryKits, cropKits, herbKits, leatherKits, fishKits)

    // Ores: vein size, highest level and veins per chunk; the tier sets level, experience and smelting time
    private fun ore(name: String, tier: Double, color: Int, maxVein: Int, maxHeight: Int, count: Int) =
        oreKits.add(OreItemKit(name, tier, color, maxVein, maxHeight, count, (tier * 100).toInt()))
    /**
     * The last argument is the tier times 100, truncated: iron's 2.0 gives 200 and coal's 3.0
     * gives 300.
     */
    val kit_ore_copper = ore("copper", 1.0, Colors.COLOR_COPPER, 8, 64, 16)
    val kit_ore_tin = ore("tin", 1.0, Colors.COLOR_TIN, 8, 64, 16)
    val kit_ore_iron = ore("iron", 2.0, Colors.COLOR_IRON_ORE, 8, 64, 12)
    val kit_ore_silver = ore("silver", 2.34, Colors.COLOR_SILVER, 6, 32, 4)
    /**
     * Coal has the largest veins, the highest height limit and the most veins per chunk of all the
     * ores here.
     */
    val kit_ore_coal = ore("coal", 3.0, Colors.COLOR_COAL, 16, 128, 20)
    val kit_ore_gold = ore("gold", 3.67, Colors.COLOR_GOLD, 6, 32, 2)
    val kit_ore_mithril = ore("mithril", 4.67, Colors.COLOR_MITHRIL, 6, 32, 4)
    val kit_ore_adamant = ore("adamant", 5.67, Colors.COLOR_ADAMANT, 4, 24, 3)
    /**
     * Rune ore has the smallest vein size (3) and the lowest height limit (16).
     */
    val kit_ore_rune = ore("rune", 6.67, Colors.COLOR_RUNE, 3, 16, 2)

    /**
     * Silver (2.5) and gold (4.0) sit at different tiers here than their ore kits (2.34 and 3.67).
     */
    private fun metal(name: String, tier: Double, color: Int) = metalKits.add(MetalItemKit(name, tier, color))
    val kit_bronze = metal("bronze", 1.0, Colors.COLOR_BRONZE)
    val kit_iron = metal("iron", 2.0, Colors.COLOR_IRON)
    val kit_silver = metal("silver", 2.5, Colors.COLOR_SILVER)
    val kit_steel = metal("steel", 3.0, Colors.COLOR_STEEL)
    val kit_black = metal("black", 3.5, Colors.COLOR_BLACK)
    val kit_gold = metal("gold", 4.0, Colors.COLOR_GOLD)
    val kit_mithril = metal("mithril", 4.5, Colors.COLOR_MITHRIL)
    val kit_adamant = metal("adamant", 5.5, Colors.COLOR_ADAMANT)
    val kit_rune = metal("rune", 6.5, Colors.COLOR_RUNE)
    /**
     * Bronze, steel, black and dragon have no ore kit of the same name.
     */
    val kit_dragon = metal("dragon", 7.5, Colors.COLOR_DRAGON)

    // Runes before gems: each gem is charged with a rune
    private fun rune(name: String, tier: Double, color: Int, vararg biomes: Biome) = runeKits.add(RuneItemKit(name, tier, color, arrayOf(*biomes)))
    /**
     * Each rune passes exactly two biomes, which are copied into the kit's array; tiers run from 1
     * to 14 in steps of 1.
     */
    val kit_air = rune("air", 1.0, Colors.COLOR_AIR, Biomes.field_76770_e, Biomes.field_150580_W)
    val kit_mind = rune("mind", 2.0, Colors.COLOR_MIND, Biomes.field_76772_c, Biomes.field_185441_Q)
    val kit_water = rune("water", 3.0, Colors.COLOR_WATER, Biomes.field_76780_h, Biomes.field_76787_r)
    val kit_earth = rune("earth", 4.0, Colors.COLOR_EARTH, Biomes.field_76767_f, Biomes.field_150583_P)
    val kit_fire = rune("fire", 5.0, Colors.COLOR_FIRE, Biomes.field_76769_d, Biomes.field_185442_R)
    val kit_body = rune("body", 6.0, Colors.COLOR_BODY, Biomes.field_76768_g, Biomes.field_150578_U)
    val kit_cosmic = rune("cosmic", 7.0, Colors.COLOR_COSMIC, Biomes.field_185445_W, Biomes.field_76775_o)
    val kit_chaos = rune("chaos", 8.0, Colors.COLOR_CHAOS, Biomes.field_150585_R, Biomes.field_185430_ab)
    val kit_astral = rune("astral", 9.0, Colors.COLOR_ASTRAL, Biomes.field_76774_n, Biomes.field_150584_S)
    val kit_nature = rune("nature", 10.0, Colors.COLOR_NATURE, Biomes.field_76782_w, Biomes.field_222370_aw)
    val kit_law = rune("law", 11.0, Colors.COLOR_LAW, Biomes.field_150588_X, Biomes.field_185435_ag)
    val kit_death = rune("death", 12.0, Colors.COLOR_DEATH, Biomes.field_150589_Z, Biomes.field_185437_ai)
    val kit_blood = rune("blood", 13.0, Colors.COLOR_BLOOD, Biomes.field_150599_m, Biomes.field_150608_ab)
    val kit_soul = rune("soul", 14.0, Colors.COLOR_SOUL, Biomes.field_76789_p, Biomes.field_185443_S)

    /**
     * Reads rune.rune right away, so the rune kit must already be built; a kit declared later
     * would still be null here and throw.
     */
    private fun gem(name: String, tier: Double, color: Int, rune: RuneItemKit) = gemKits.add(GemItemKit(name, tier, color, rune.rune))
    val kit_opal = gem("opal", 1.0, Colors.COLOR_OPAL, kit_air)
    /**
     * Gem tiers follow list order, but the runes that charge them do not: jade uses earth and
     * topaz uses mind.
     */
    val kit_jade = gem("jade", 2.0, Colors.COLOR_JADE, kit_earth)
    val kit_topaz = gem("topaz", 3.0, Colors.COLOR_TOPAZ, kit_mind)
    val kit_sapphire = gem("sapphire", 4.0, Colors.COLOR_SAPPHIRE, kit_water)
    val kit_emerald = gem("emerald", 5.0, Colors.COLOR_EMERALD, kit_nature)
    val kit_ruby = gem("ruby", 6.0, Colors.COLOR_RUBY, kit_fire)
    val kit_diamond = gem("diamond", 7.0, Colors.COLOR_DIAMOND, kit_law)
    val kit_dragonstone = gem("dragonstone", 8.0, Colors.COLOR_DRAGONSTONE, kit_death)
    /**
     * Onyx, the top gem, is charged with soul, the top rune.
     */
    val kit_onyx = gem("onyx", 9.0, Colors.COLOR_ONYX, kit_soul)

    /**
     * Shared with postInit, so the ore's break requirement and guide use the same values its
     * factory gets.
     */
    private const val GEM_ORE_LEVEL = 40
    private const val GEM_ORE_EXPERIENCE = 65.0
    /**
     * The drop lambda reads gemKits only when the ore drops, after every gem kit has joined it. If
     * the weighted pick returns null, an uncut opal drops instead.
     */
    val block_ore_gem = ItemFactories.oreBlock("block_ore_gem", 2, GEM_ORE_LEVEL, GEM_ORE_EXPERIENCE, 2400, 9f, Colors.COLOR_ORE_GEM) { random: Random ->
        listOf((gemKits.getWeightedRandom(random) ?: kit_opal).uncut_gem.stack)
    }

    // Woods before fruit trees: fruit trees grow on common logs
    private fun wood(name: String, tier: Double, color: Int, light: Int, leaves: Int) =
        woodKits.add(WoodItemKit(name, tier, color, light, leaves, block_compost_normal, ::WoodTreeFeature))
    /**
     * Every wood shares the normal compost block and the WoodTreeFeature constructor; only the
     * light value and the colours differ.
     */
    val kit_wood_common = wood("common", 1.0, Colors.COLOR_WOOD_COMMON, 0, Colors.COLOR_LEAVES_COMMON)
    val kit_wood_oak = wood("oak", 2.0, Colors.COLOR_WOOD_OAK, 0, Colors.COLOR_LEAVES_OAK)
    val kit_wood_willow = wood("willow", 3.0, Colors.COLOR_WOOD_WILLOW, 0, Colors.COLOR_LEAVES_WILLOW)
    val kit_wood_maple = wood("maple", 4.0, Colors.COLOR_WOOD_MAPLE, 0, Colors.COLOR_LEAVES_MAPLE)
    val kit_wood_yew = wood("yew", 5.0, Colors.COLOR_WOOD_YEW, 0, Colors.COLOR_LEAVES_YEW)
    /**
     * Magic is the only wood that passes a non-zero light value.
     */
    val kit_wood_magic = wood("magic", 6.0, Colors.COLOR_WOOD_MAGIC, 7, Colors.COLOR_LEAVES_MAGIC)
    val kit_wood_elder = wood("elder", 7.0, Colors.COLOR_WOOD_ELDER, 0, Colors.COLOR_LEAVES_ELDER)
    val kit_wood_shadowbark = wood("shadowbark", 8.0, Colors.COLOR_WOOD_SHADOWBARK, 0, Colors.COLOR_LEAVES_SHADOWBARK)

    /**
     * The one colour fills three of FruitItemKit's colour slots. Leaves default to the common leaf
     * colour, and only coconut overrides it, with its husk colour.
     */
    private fun fruit(name: String, tier: Double, color: Int, leaves: Int = Colors.COLOR_LEAVES_COMMON) =
        fruitKits.add(FruitItemKit(name, tier, ::FruitTreeFeature, color, color, leaves, color))
    val kit_cherry = fruit("cherry", 2.0, Colors.COLOR_CHERRY)
    val kit_apple = fruit("apple", 2.2, Colors.COLOR_APPLE)
    val kit_banana = fruit("banana", 2.6, Colors.COLOR_BANANA)
    val kit_orange = fruit("orange", 3.0, Colors.COLOR_ORANGE)
    val kit_curry = fruit("curry", 3.2, Colors.COLOR_CURRY)
    val kit_pineapple = fruit("pineapple", 3.8, Colors.COLOR_PINEAPPLE)
    val kit_papaya = fruit("papaya", 4.2, Colors.COLOR_PAPAYA)
    val kit_coconut = fruit("coconut", 4.9, Colors.COLOR_COCONUT, Colors.COLOR_COCONUT_HUSK)

    /**
     * Phases run from 5 to 8 and never fall as the tier rises.
     */
    private fun berry(name: String, tier: Double, phases: Int, color: Int) = berryKits.add(BerryItemKit(name, tier, phases, color))
    val kit_redberry = berry("redberry", 2.0, 5, Colors.COLOR_REDBERRY)
    val kit_raspberry = berry("raspberry", 2.6, 5, Colors.COLOR_RASPBERRY)
    val kit_cadavaberry = berry("cadavaberry", 3.2, 6, Colors.COLOR_CADAVABERRY)
    val kit_blueberry = berry("blueberry", 3.8, 6, Colors.COLOR_BLUEBERRY)
    val kit_dwellberry = berry("dwellberry", 4.6, 7, Colors.COLOR_DWELLBERRY)
    val kit_blackberry = berry("blackberry", 5.2, 7, Colors.COLOR_BLACKBERRY)
    val kit_jangerberry = berry("jangerberry", 5.8, 8, Colors.COLOR_JANGERBERRY)
    val kit_whiteberry = berry("whiteberry", 6.9, 8, Colors.COLOR_WHITEBERRY)
    val kit_poisonivy = berry("poisonivy", 8.0, 8, Colors.COLOR_POISONIVY)

    /**
     * Phases are 4, 6 or 7 and never fall as the tier rises; flax and onion share tier 1.5.
     */
    private fun crop(name: String, tier: Double, phases: Int, color: Int) = cropKits.add(CropItemKit(name, tier, phases, color))
    val kit_flax = crop("flax", 1.5, 4, Colors.COLOR_FLAX)
    val kit_onion = crop("onion", 1.5, 4, Colors.COLOR_ONION)
    val kit_cabbage = crop("cabbage", 1.7, 4, Colors.COLOR_CABBAGE)
    val kit_tomato = crop("tomato", 2.2, 4, Colors.COLOR_TOMATO)
    val kit_sweetcorn = crop("sweetcorn", 3.0, 6, Colors.COLOR_SWEETCORN)
    val kit_limpwurt = crop("limpwurt", 3.6, 6, Colors.COLOR_LIMPWURT)
    val kit_strawberry = crop("strawberry", 4.1, 6, Colors.COLOR_STRAWBERRY)
    val kit_snapegrass = crop("snapegrass", 7.1, 7, Colors.COLOR_SNAPEGRASS)

    /**
     * Herb tiers climb strictly, from 2.125 to 12.375.
     */
    private fun herb(name: String, tier: Double, color: Int) = herbKits.add(HerbItemKit(name, tier, color))
    val kit_guam = herb("guam", 2.125, Colors.COLOR_GUAM)
    val kit_marrentill = herb("marrentill", 2.75, Colors.COLOR_MARRENTILL)
    val kit_tarromin = herb("tarromin", 3.375, Colors.COLOR_TARROMIN)
    val kit_harralander = herb("harralander", 4.25, Colors.COLOR_HARRALANDER)
    val kit_ranarr = herb("ranarr", 5.0, Colors.COLOR_RANARR)
    val kit_toadflax = herb("toadflax", 5.75, Colors.COLOR_TOADFLAX)
    val kit_irit = herb("irit", 6.5, Colors.COLOR_IRIT)
    val kit_wergali = herb("wergali", 6.75, Colors.COLOR_WERGALI)
    val kit_avantoe = herb("avantoe", 7.25, Colors.COLOR_AVANTOE)
    val kit_kwuarm = herb("kwuarm", 8.0, Colors.COLOR_KWUARM)
    val kit_snapdragon = herb("snapdragon", 8.75, Colors.COLOR_SNAPDRAGON)
    val kit_cadantine = herb("cadantine", 9.375, Colors.COLOR_CADANTINE)
    val kit_lantadyme = herb("lantadyme", 10.125, Colors.COLOR_LANTADYME)
    val kit_dwarfweed = herb("dwarfweed", 10.875, Colors.COLOR_DWARFWEED)
    val kit_torstol = herb("torstol", 11.625, Colors.COLOR_TORSTOL)
    val kit_fellstalk = herb("fellstalk", 12.375, Colors.COLOR_FELLSTALK)

    private fun leather(name: String, tier: Double, color: Int) = leatherKits.add(LeatherItemKit(name, tier, color))
    /**
     * Leather tiers are the whole numbers 1 to 10.
     */
    val kit_common = leather("common", 1.0, Colors.COLOR_COMMON)
    val kit_polar = leather("polar", 2.0, Colors.COLOR_POLAR)
    val kit_woodland = leather("woodland", 3.0, Colors.COLOR_WOODLAND)
    val kit_wild = leather("wild", 4.0, Colors.COLOR_WILD)
    val kit_sand = leather("sand", 5.0, Colors.COLOR_SAND)
    val kit_tropical = leather("tropical", 6.0, Colors.COLOR_TROPICAL)
    val kit_spiky = leather("spiky", 7.0, Colors.COLOR_SPIKY)
    val kit_rocky = leather("rocky", 8.0, Colors.COLOR_ROCKY)
    val kit_highland = leather("highland", 9.0, Colors.COLOR_HIGHLAND)
    val kit_murky = leather("murky", 10.0, Colors.COLOR_MURKY)

    // Fish: where they are caught (a lang key and the biomes) and with which tool
    val oceans = "guide.fishing.location.oceans" to arrayOf(Biomes.field_76771_b, Biomes.field_150575_M)
    /**
     * A lang key paired with its biomes; fish() hands the pair to the kit unchanged.
     */
    private val rivers = "guide.fishing.location.rivers" to arrayOf(Biomes.field_76781_i, Biomes.field_76780_h, Biomes.field_150599_m)

    /**
     * invert defaults to false, and only crayfish passes true.
     */
    private fun fish(name: String, tier: Double, color: Int, tool: Item, place: Pair<String, Array<Biome>>, invert: Boolean = false) =
        fishKits.add(FishItemKit(name, tier, color, tool, place, invert))
    /**
     * Each tool serves at least one kit; the small net serves only shrimp and the big net only
     * cod.
     */
    val kit_shrimp = fish("shrimp", 1.0, Colors.COLOR_TOPAZ, item_fishing_small_net, oceans)
    /**
     * Crayfish shares the oceans and the cage with lobster; the invert flag is the only argument
     * besides name, tier and colour that tells them apart.
     */
    val kit_crayfish = fish("crayfish", 1.0, Colors.COLOR_EARTH, item_fishing_cage, oceans, true)
    val kit_sardine = fish("sardine", 2.0, Colors.COLOR_SILVER, item_fishing_bait_rod, oceans)
    val kit_trout = fish("trout", 4.0, Colors.COLOR_WOOD_MAPLE, item_fishing_lure_rod, rivers)
    val kit_pike = fish("pike", 5.0, Colors.COLOR_ADAMANT, item_fishing_bait_rod, rivers)
    val kit_tuna = fish("tuna", 8.0, Colors.COLOR_MITHRIL, item_fishing_harpoon, oceans)
    val kit_lobster = fish("lobster", 9.0, Colors.COLOR_RUBY, item_fishing_cage, oceans)
    val kit_swordfish = fish("swordfish", 11.0, Colors.COLOR_RUNE, item_fishing_harpoon, oceans)
    /**
     * Shark's tier of 17.0 is the highest of any kit in this object.
     */
    val kit_shark = fish("shark", 17.0, Colors.COLOR_STEEL, item_fishing_harpoon, oceans)
    // Vanilla fish caught with the vanilla rod: only their cooked forms are the mod's
    val kit_cod = FishItemKit("cod", 6.0, Colors.COLOR_WOOD_OAK, item_fishing_big_net, oceans, raw = Items.field_196086_aW)
    /**
     * Unlike the kits above, cod and salmon are constructed directly rather than through fish(),
     * so they are not members of fishKits. raw names an existing vanilla item for each.
     */
    val kit_salmon = FishItemKit("salmon", 7.0, Colors.COLOR_RUBY, item_fishing_lure_rod, rivers, raw = Items.field_196087_aX)

    // Blocks
    val block_smelter = BlockSmelter(metalProperties).pre("block_smelter", ItemGroups.smithing)
    /**
     * The smelter and the anvil both use the metal property set, with hardness 5 and resistance
     * 1200.
     */
    val block_smithing_anvil = BlockAnvil(metalProperties).pre("block_smithing_anvil", ItemGroups.smithing)
    /**
     * The utility blocks share BlockUtility and differ only in the factory object and the property
     * set passed in.
     */
    val block_potion_crucible = BlockUtility(metalProperties, PotionCrucibleFactory).pre("block_potion_crucible", ItemGroups.herblore)
    val block_charming_table = BlockUtility(woodProperties, CharmingTableFactory).pre("block_charming_table", ItemGroups.magic)
    val block_artisan_table = BlockUtility(woodProperties, ArtisanTableFactory).pre("block_artisan_table", ItemGroups.crafting)
    val block_carpenter_table = BlockUtility(woodProperties, CarpenterTableFactory).pre("block_carpenter_table", ItemGroups.crafting)
    /** The rock left by a mined ore until the ore grows back; it breaks only while sneaking. */
    val block_ore_empty = BlockEmptyOre(stoneProperties).pre("block_ore_empty")
    /**
     * The two traps and the teleporter reuse the shared wood and stone property sets.
     */
    val block_trap_deadfall = BlockDeadfall(woodProperties).pre("block_trap_deadfall", ItemGroups.crafting)
    val block_trap_bird_snare = BlockBirdSnare(woodProperties).pre("block_trap_bird_snare", ItemGroups.crafting)
    val block_poh_teleporter = BlockPOH(stoneProperties).pre("block_poh_teleporter", ItemGroups.magic)

    // Plain items
    val item_molten_glass = item("item_molten_glass", ItemGroups.crafting)
    /**
     * The four moulds are plain, untinted items.
     */
    val item_mould_ring = item("item_mould_ring", ItemGroups.crafting)
    val item_mould_necklace = item("item_mould_necklace", ItemGroups.crafting)
    val item_mould_bracelet = item("item_mould_bracelet", ItemGroups.crafting)
    val item_mould_amulet = item("item_mould_amulet", ItemGroups.crafting)
    /**
     * The bowstring and the arrowshaft are plain fletching items with no tint colours.
     */
    val item_bowstring = item("item_bowstring", ItemGroups.fletching)
    val item_arrowshaft = item("item_arrowshaft", ItemGroups.fletching)
    val item_seaweed = item("item_seaweed", ItemGroups.crafting)
    val item_soda_ash = item("item_soda_ash", ItemGroups.crafting)
    val item_sand_bucket = item("item_sand_bucket", ItemGroups.crafting)
    val item_raw_bird = item("item_raw_bird", ItemGroups.crafting)
    val item_raw_kebbit = item("item_raw_kebbit", ItemGroups.crafting)
    /**
     * One colour only: layer 0 takes it, and any further layer stays untinted.
     */
    val item_gold_coin = item("item_gold_coin", ItemGroups.crafting, Colors.COLOR_GOLD)
    val item_empty_nest = item("item_empty_nest", ItemGroups.farming, Colors.COLOR_NEST)
    /**
     * Each feather is a plain item in its own colour, which tints layer 0.
     */
    val item_feather_red = item("item_feather_red", ItemGroups.fletching, Colors.COLOR_RED)
    val item_feather_yellow = item("item_feather_yellow", ItemGroups.fletching, Colors.COLOR_YELLOW)
    val item_feather_orange = item("item_feather_orange", ItemGroups.fletching, Colors.COLOR_ORANGE)
    val item_feather_blue = item("item_feather_blue", ItemGroups.fletching, Colors.COLOR_BLUE)
    val item_feather_green = item("item_feather_green", ItemGroups.fletching, Colors.COLOR_GREEN)
    val item_feather_cyan = item("item_feather_cyan", ItemGroups.fletching, Colors.COLOR_CYAN)

    /**
     * Both cooked foods share the cooked tint and differ only in the float passed to ItemFood.
     */
    val item_cooked_bird = ItemFood(Item.Properties().func_200916_a(ItemGroups.crafting), 5f).pre("item_cooked_bird").tint(Colors.COLOR_COOKED)
    val item_cooked_kebbit = ItemFood(Item.Properties().func_200916_a(ItemGroups.crafting), 7f).pre("item_cooked_kebbit").tint(Colors.COLOR_COOKED)
    /**
     * The seed nest and the empty nest share the nest tint.
     */
    val item_seed_nest = ItemBirdNest(Item.Properties().func_200916_a(ItemGroups.farming)).pre("item_seed_nest").tint(Colors.COLOR_NEST)
    val item_hammer_stone = ItemHammer(Item.Properties().func_200916_a(ItemGroups.smithing).func_200918_c(64), 1).pre("item_hammer_stone")
    /**
     * The knife and the chisel are the same class with the same properties; only the registry name
     * differs.
     */
    val item_knife = ItemCraftingTool(Item.Properties().func_200916_a(ItemGroups.crafting).func_200918_c(256)).pre("item_knife")
    val item_chisel = ItemCraftingTool(Item.Properties().func_200916_a(ItemGroups.crafting).func_200918_c(256)).pre("item_chisel")
    /**
     * The only item built here whose Properties are given no item group.
     */
    val item_construction_prefab = ItemConstructionPrefab(Item.Properties().func_200917_a(1)).pre("item_construction_prefab")
    // Prayer: bones are buried under soil, ashes scattered; each one gives its experience
    val item_bones = ItemBones(Item.Properties().func_200916_a(ItemGroups.crafting), SkillRequirements().require(Skills.PRAYER, 4.5)).pre("item_bones")
    /**
     * Bones and ashes use the two-argument require, with Prayer values of 4.5 and 4.0. Block
     * breaks use the three-argument form, which adds experience.
     */
    val item_ashes = ItemAshes(Item.Properties().func_200916_a(ItemGroups.crafting), SkillRequirements().require(Skills.PRAYER, 4.0)).pre("item_ashes")

    // A potion loses a dose per drink; the last dose leaves the empty vial
    private fun potion(doses: Int, oneLessDose: Item) =
        ItemPotion(Item.Properties().func_200916_a(ItemGroups.herblore).func_200917_a(1), doses, oneLessDose, doses > 1).pre("item_potion_$doses")
    /**
     * Each potion takes the potion one dose below it, so they must be built in ascending order;
     * built downward, item_potion_4 would receive null. Drinking from item_potion_2 leaves
     * item_potion_1, and drinking from that leaves the empty vial. doses > 1 is true for all of
     * them except item_potion_1.
     */
    val item_potion_1 = potion(1, item_empty_vial)
    val item_potion_2 = potion(2, item_potion_1)
    val item_potion_3 = potion(3, item_potion_2)
    val item_potion_4 = potion(4, item_potion_3)

    private fun jewelry(name: String, slot: EquipmentSlot?) = ItemJewelry(Item.Properties().func_200916_a(ItemGroups.magic).func_200917_a(1), slot).pre(name)
    /**
     * Rings and bracelets share the HAND slot, and necklaces and amulets share NECK.
     */
    val item_ring = jewelry("item_ring", EquipmentSlot.HAND)
    val item_necklace = jewelry("item_necklace", EquipmentSlot.NECK)
    val item_bracelet = jewelry("item_bracelet", EquipmentSlot.HAND)
    val item_amulet = jewelry("item_amulet", EquipmentSlot.NECK)
    val item_unstrung_amulet = jewelry("item_unstrung_amulet", null)

    val item_staff = ItemStaff(Item.Properties().func_200916_a(ItemGroups.magic).func_200917_a(1)).pre("item_staff")
    val item_elemental_staff = ItemElementalStaff(Item.Properties().func_200916_a(ItemGroups.magic).func_200917_a(1)).pre("item_elemental_staff")

    // Skill pouches: each holds two rows of its skill's items once the player has level 10 in that skill
    private fun pouch(name: String, skill: SkillBase, check: (ItemStack) -> Boolean) =
        ItemPouch(Item.Properties().func_200916_a(ItemGroups.crafting).func_200917_a(1), 18, SkillRequirements().require(skill, 10), check)
            .pre("item_pouch_$name")
    /**
     * Every pouch has 18 slots and needs level 10 in its skill. The check is an (ItemStack) ->
     * Boolean that is handed to ItemPouch.
     */
    val item_pouch_mining = pouch("mining", Skills.MINING, PouchMiningCheck(PouchChecks))
    val item_pouch_smithing = pouch("smithing", Skills.SMITHING, PouchSmithingCheck(PouchChecks))
    val item_pouch_woodcutting = pouch("woodcutting", Skills.WOODCUTTING, PouchWoodcuttingCheck(PouchChecks))
    val item_pouch_fletching = pouch("fletching", Skills.FLETCHING, PouchFletchingCheck(PouchChecks))
    val item_pouch_construction = pouch("construction", Skills.CONSTRUCTION, PouchConstructionCheck(PouchChecks))
    val item_pouch_crafting = pouch("crafting", Skills.CRAFTING, PouchCraftingCheck(PouchChecks))
    val item_pouch_runecrafting = pouch("runecrafting", Skills.RUNECRAFTING, PouchRunecraftingCheck(PouchChecks))
    val item_pouch_farming = pouch("farming", Skills.FARMING, PouchFarmingCheck(PouchChecks))
    val item_pouch_herblore = pouch("herblore", Skills.HERBLORE, PouchHerbloreCheck(PouchChecks))
    val item_pouch_fishing = pouch("fishing", Skills.FISHING, PouchFishingCheck(PouchChecks))
    val item_pouch_food = pouch("food", Skills.COOKING, PouchFoodCheck(PouchChecks))
    /**
     * The melee pouch is tied to Attack and the food pouch to Cooking.
     */
    val item_pouch_melee = pouch("melee", Skills.ATTACK, PouchMeleeCheck(PouchChecks))
    val item_pouch_ranged = pouch("ranged", Skills.RANGED, PouchRangedCheck(PouchChecks))
    /**
     * There are fourteen pouches in all, one per listed skill.
     */
    val item_pouch_magic = pouch("magic", Skills.MAGIC, PouchMagicCheck(PouchChecks))

    // Skill capes: the cape in the skill's first colour, its trim (NBT "trimmed") in the second
    private val skillCapes = Skills.skills.associateWith { skill ->
        ItemCape(Item.Properties().func_200916_a(ItemGroups.crafting).func_200917_a(1), item_wool_ball,
            ResourceLocation("rsmc", "textures/models/cape/skillcape.png"),
            ResourceLocation("rsmc", "textures/models/cape/skillcape_trim.png")
        ).pre("item_skillcape_${skill.name}").tint { stack, tintIndex ->
            if (tintIndex == 1 && stack.func_77978_p()?.func_74767_n("trimmed") == true) skill.colors.second else skill.colors.first
        }
    }

    /**
     * Returns null for a skill that was missing from Skills.skills when the map was built. For the
     * cape tint, a stack whose trimmed flag is true gets the skill's first colour on layer 0 and
     * its second colour on layer 1; without the flag, both layers get the first colour.
     */
    fun getSkillCape(skill: SkillBase): Item? = skillCapes[skill]

    /**
     * Adds only a guide and sets no break requirement itself; addBreakWithGuide does both.
     */
    fun addBreakGuide(block: Block, skill: SkillBase, level: Int, category: String) {
        // block.stack is built once and used for both texts, so the notification and the
        // description name the same stack.
        val stack = block.stack
        // For the category ore, the keys are guide.ore.notification and guide.ore.description, and
        // the guide is filed under guide.<skill name>.category.ore.
        val guide = ItemGuide(level, stack,
            TranslationTextComponent("guide.$category.notification", stack.func_200301_q()),
            TranslationTextComponent("guide.$category.description", stack.func_200301_q()))
        skill.skillGuide.addGuide(guide, "guide.${skill.name}.category.$category")
    }

    fun addBreakWithGuide(block: Block, skill: SkillBase, level: Int, experience: Double, category: String) {
        // The requirement and the guide get the same level, so the level the guide shows matches
        // what breaking needs.
        block.setBreakRequirement(SkillRequirements().require(skill, level, experience))
        addBreakGuide(block, skill, level, category)
    }

    /** Fills the skill tables: requirements, guides, combat and construction data of every kit and block. */
    fun postInit() {
        // Kit systems run in kitSystems order; every kit must already exist, which holds once this
        // object has finished initialising.
        for (kits in kitSystems) kits.forEach { it.postInit() }
        // Filed under the category ore, the same key addBreakGuide builds for ores.
        addBreakWithGuide(block_ore_gem, Skills.MINING, GEM_ORE_LEVEL, GEM_ORE_EXPERIENCE, "ore")
        // Construction data comes last, after every kit has been post-initialised.
        ConstructionInit.postInit()
    }
}
