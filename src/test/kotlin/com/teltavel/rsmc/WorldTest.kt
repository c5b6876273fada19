/*
 * Checks the mod's world generation by running single features, taken straight from biome feature
 * lists, at fixed spots in a strip near x 7000. place looks up a biome's own configured entry for
 * a feature and runs it with a fixed seed, so each check uses the config the biome really carries.
 * Each feature gets its own x range so placements don't overlap. The house test sends an owner and
 * a logged-in guest through the portal block inside a try block, whose finally puts both players
 * back whatever assertion fails.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.getDimensionData
import java.util.Random
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Direction
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World
import net.minecraft.world.biome.Biome
import net.minecraft.world.biome.Biomes
import net.minecraft.world.dimension.DimensionType
import net.minecraft.world.gen.ChunkGenerator
import net.minecraft.world.gen.GenerationSettings
import net.minecraft.world.gen.GenerationStage.Decoration
import net.minecraft.world.gen.feature.ConfiguredFeature
import net.minecraft.world.gen.feature.Feature
import net.minecraft.world.gen.feature.IFeatureConfig
import net.minecraft.world.gen.feature.OreFeatureConfig
import net.minecraftforge.fml.Actions
import net.minecraftforge.fml.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldTest {
    /**
     * Shorthand used by every block check below.
     */
    private fun World.block(x: Int, y: Int, z: Int): Block = func_180495_p(BlockPos(x, y, z)).func_177230_c()

    // The biome's own entry for a feature, placed at pos as the chunk's decoration would once its placement picked pos
    @Suppress("UNCHECKED_CAST")
    private fun place(biome: Biome, stage: Decoration, feature: Feature<*>, pos: BlockPos): Boolean {
        // Picks the biome's entry whose feature is the same object as feature. first throws if the
        // biome has none, which fails the test.
        val entry = biome.func_203607_a(stage).first { it.feature === feature } as ConfiguredFeature<IFeatureConfig>
        // Random(7) makes each run place the same way. The returned flag is the feature's own
        // result, which the tests assert on.
        return entry.feature.func_212245_a(Game.world, ChunkGenerator(Game.world, null, GenerationSettings()), Random(7), pos, entry.config)
    }

    @Test
    fun `world generation places the mod's trees, bushes, crops, herbs, ores, essence and altars`() {
        val world = Game.world
        val forest = Biomes.field_76767_f
        val plains = Biomes.field_76772_c
        // vanilla plants are gone; the mod's ores are in every biome
        assertTrue(forest.func_203607_a(Decoration.VEGETAL_DECORATION).all { it.feature.registryName!!.namespace == "rsmc" })
        // Ores are read from another biome's ore list, by the block each entry's config places.
        val ores = Biomes.field_76769_d.func_203607_a(Decoration.UNDERGROUND_ORES).map { (it.config as OreFeatureConfig).state.func_177230_c() }
        // Every ore kit's block and the gem ore must be among them.
        assertTrue(ItemLibrary.oreKits.all { it.block in ores } && ItemLibrary.block_ore_gem in ores)

        // Ground is laid across x 7008 to 7060 and z 0 to 4 at y 70, so each feature below starts
        // on it at y 71.
        for (x in 7008..7060) for (z in 0..4) world.func_175656_a(BlockPos(x, 70, z), Blocks.field_196658_i.func_176223_P())
        val tree = ItemLibrary.kit_wood_oak
        // After the tree, the ground under the trunk is a different block, the log is at y 73, and
        // leaves sit somewhere in the column beside it from 71 to 82.
        assertTrue(place(forest, Decoration.VEGETAL_DECORATION, tree.feature, BlockPos(7010, 71, 2)))
        assertEquals(Blocks.field_150346_d, world.block(7010, 70, 2))
        assertEquals(tree.log_gen, world.block(7010, 73, 2))
        assertTrue((71..82).any { world.block(7011, it, 2) == tree.leaves })

        val apple = ItemLibrary.kit_apple
        // The apple tree's trunk at 72 is the common wood log, with its leaves between 73 and 76.
        assertTrue(place(forest, Decoration.VEGETAL_DECORATION, apple.feature, BlockPos(7018, 71, 2)))
        assertTrue((73..76).any { world.block(7018, it, 2) == apple.leaves })
        assertEquals(ItemLibrary.kit_wood_common.log, world.block(7018, 72, 2))

        val bush = ItemLibrary.berryKits.first()
        // A bush is a common log at ground level with its leaves straight above.
        assertTrue(place(plains, Decoration.VEGETAL_DECORATION, bush.feature, BlockPos(7026, 71, 2)))
        assertEquals(ItemLibrary.kit_wood_common.log, world.block(7026, 71, 2))
        assertEquals(bush.leaves, world.block(7026, 72, 2))

        val crop = ItemLibrary.cropKits.first()
        assertTrue(place(plains, Decoration.VEGETAL_DECORATION, crop.feature, BlockPos(7032, 71, 2)))
        assertEquals(crop.plant, world.block(7032, 71, 2))
        // no soil under it: nothing grows
        assertFalse(place(plains, Decoration.VEGETAL_DECORATION, crop.feature, BlockPos(7032, 80, 2)))

        val herb = ItemLibrary.herbKits.first()
        assertTrue(place(forest, Decoration.VEGETAL_DECORATION, herb.feature, BlockPos(7036, 71, 2)))
        assertEquals(herb.plant, world.block(7036, 71, 2))

        // Rune essence comes from another biome's surface structures; the block appears one above
        // the start, at 72.
        assertTrue(place(Biomes.field_76774_n, Decoration.SURFACE_STRUCTURES, FeatureLibrary.feature_rune_essence, BlockPos(7042, 71, 2)))
        assertEquals(ItemLibrary.block_rune_essence, world.block(7042, 72, 2))

        val rune = ItemLibrary.runeKits.first()
        // An altar is placed in the first biome its kit lists. It is recorded in the dimension
        // data under runeAltars, keyed by the altar's registry name, with entries read as NBT
        // compounds (type 10) holding its x.
        assertTrue(place(rune.biomes.first(), Decoration.SURFACE_STRUCTURES, rune.feature, BlockPos(7048, 71, 2)))
        assertEquals(rune.altar, world.block(7048, 71, 2))
        val altars = world.getDimensionData().func_74775_l("runeAltars")
        assertTrue(altars.func_150295_c(rune.altar.registryName.toString(), 10).any { (it as CompoundNBT).func_74762_e("x") == 7048 })
        // The record is removed so the altar isn't left listed afterwards.
        altars.func_82580_o(rune.altar.registryName.toString())

        val ore = ItemLibrary.oreKits.first()
        // A 3 by 3 by 3 cube from x 7054 to 7056, y 71 to 73 and z 0 to 2 is filled first. The ore
        // feature is then run at its centre, 7055, 72, 1, which becomes the kit's ore.
        for (x in 7054..7056) for (y in 71..73) for (z in 0..2) world.func_175656_a(BlockPos(x, y, z), Blocks.field_150348_b.func_176223_P())
        // The forest's own entry for this kit's ore, found by the block its config places.
        val oreEntry = forest.func_203607_a(Decoration.UNDERGROUND_ORES).first { (it.config as OreFeatureConfig).state.func_177230_c() == ore.block }
        @Suppress("UNCHECKED_CAST")
        (oreEntry.feature as Feature<OreFeatureConfig>).func_212245_a(world, ChunkGenerator(world, null, GenerationSettings()), Random(7), BlockPos(7055, 72, 1), oreEntry.config as OreFeatureConfig)
        assertEquals(ore.block, world.block(7055, 72, 1))
    }

    /**
     * True only if the player is in a house-type dimension whose path is poh/ followed by the
     * owner's func_110124_au() value, so being in another player's house doesn't count.
     */
    private fun inHouseOf(player: PlayerEntity, owner: PlayerEntity) =
        player.field_71093_bK.modType === DimensionLibrary.dimension_player_owned_house && player.field_71093_bK.registryName!!.path == "poh/${owner.func_110124_au()}"

    @Test
    fun `the portal takes a player to their own house where guests may not build, and leaving or logging out sends guests home`() {
        val owner = Game.player
        val portal = BlockPos(7100, 64, 0)
        Game.world.func_175656_a(portal, ItemLibrary.block_poh_teleporter.func_176223_P())
        // The starting position, restored in finally.
        val start = owner.func_213303_ch()
        owner.func_70634_a(7100.5, 65.0, 1.5)
        val guest = Launcher.logIn("H7Guest")
        try {
            owner.field_71071_by.func_174888_l()
            // Right-clicking the portal takes the owner to their own house, which has the
            // teleporter at 0, 64, 0.
            Actions.rightClickBlock(owner, portal, Hand.MAIN_HAND, Direction.UP)
            assertTrue(inHouseOf(owner, owner))
            val house = owner.field_70170_p
            assertEquals(ItemLibrary.block_poh_teleporter, house.block(0, 64, 0))
            // the owner digs and builds
            assertTrue(Actions.breakBlock(owner, BlockPos(3, 63, 3)))
            owner.setHeldItem(Hand.MAIN_HAND, ItemStack(Blocks.field_150346_d))
            // Placing on top of 3, 62, 3 fills the spot just dug at 3, 63, 3.
            Actions.rightClickBlock(owner, BlockPos(3, 62, 3), Hand.MAIN_HAND, Direction.UP)
            assertEquals(Blocks.field_150346_d, house.block(3, 63, 3))

            // a guest (sent there as a teleport command would) may do neither
            guest.func_212321_a(owner.field_71093_bK)
            // The guest's break fails and the block stays.
            assertFalse(Actions.breakBlock(guest, BlockPos(4, 63, 4)))
            assertEquals(Blocks.field_196658_i, house.block(4, 63, 4))
            guest.setHeldItem(Hand.MAIN_HAND, ItemStack(Blocks.field_150346_d))
            // A block placed on top of 4, 63, 4 doesn't appear at 4, 64, 4.
            Actions.rightClickBlock(guest, BlockPos(4, 63, 4), Hand.MAIN_HAND, Direction.UP)
            assertTrue(house.block(4, 64, 4) != Blocks.field_150346_d)

            // the owner leaves through the portal and takes the guest along, back to where they came in
            Actions.rightClickBlock(owner, BlockPos(0, 64, 0), Hand.MAIN_HAND, Direction.UP)
            assertEquals(DimensionType.field_223227_a_, owner.field_71093_bK)
            assertEquals(DimensionType.field_223227_a_, guest.field_71093_bK)
            // The owner comes back at x 7100.5, where they stood before entering.
            assertEquals(7100.5, owner.func_213303_ch().field_72450_a)

            // the guest's owner logs out: the visitor goes home
            guest.func_70634_a(7102.5, 65.0, 1.5)
            // Now the guest enters their own house, and the owner is sent in as a visitor.
            Actions.rightClickBlock(guest, portal, Hand.MAIN_HAND, Direction.UP)
            assertTrue(inHouseOf(guest, guest))
            owner.func_212321_a(guest.field_71093_bK)
            // When the guest logs out, the owner is sent back to DimensionType.field_223227_a_ at
            // x 7100.5.
            Actions.logOut(guest)
            assertEquals(DimensionType.field_223227_a_, owner.field_71093_bK)
            assertEquals(7100.5, owner.func_213303_ch().field_72450_a)
        } finally {
            // Runs even if an assertion failed: the owner is returned to
            // DimensionType.field_223227_a_, the guest is logged out if still listed, and the
            // owner's start position is restored.
            if (owner.field_71093_bK != DimensionType.field_223227_a_) owner.func_212321_a(DimensionType.field_223227_a_)
            if (Launcher.server.playerList.players.contains(guest)) Actions.logOut(guest)
            owner.field_71071_by.func_174888_l()
            owner.func_70634_a(start.field_72450_a, start.field_72448_b, start.field_72449_c)
        }
    }
}
