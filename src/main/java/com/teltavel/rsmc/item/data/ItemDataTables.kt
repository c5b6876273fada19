package com.teltavel.rsmc.item.data

import com.google.gson.JsonParser
import com.teltavel.rsmc.item.data.value.ValueProvider
import java.io.InputStreamReader
import net.minecraft.item.Item
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

/**
 * Reads a table shipped with the mod, /data/rsmc/<name>.json: an object of item registry names to numbers.
 * Names of items that are not registered are left out.
 */
fun readItemTable(name: String): Map<Item, Double> {
    val stream = ValueProvider::class.java.getResourceAsStream("/data/rsmc/$name.json") ?: return emptyMap()
    val json = InputStreamReader(stream, Charsets.UTF_8).use { JsonParser().parse(it).asJsonObject }
    return json.entrySet().filter { ForgeRegistries.ITEMS.containsKey(ResourceLocation(it.key)) }
        .associate { (key, value) -> ForgeRegistries.ITEMS.getValue(ResourceLocation(key)) to value.asDouble }
}
