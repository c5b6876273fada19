/*
 * Checks that starting the game registers the artisan table as a block and an item under rsmc, and
 * registers rsmc tile entity types. It also checks that a registry dump naming the table is
 * written to rsmc/registries.json.
 */
package com.teltavel.rsmc

import java.io.File
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `the start registers the mod's blocks, items and types and writes the registry dump`() {
        // Read only for the start it brings about; the value is unused.
        Game.player
        assertNotNull(ForgeRegistries.BLOCKS.getValue(ResourceLocation("rsmc", "block_artisan_table")))
        assertNotNull(ForgeRegistries.ITEMS.getValue(ResourceLocation("rsmc", "block_artisan_table")))
        assertTrue(ForgeRegistries.TILE_ENTITIES.getValues().any { it.registryName?.namespace == "rsmc" })
        assertTrue(File("rsmc/registries.json").readText().contains("\"rsmc:block_artisan_table\""))
    }
}
