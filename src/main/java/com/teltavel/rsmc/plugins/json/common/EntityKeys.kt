package com.teltavel.rsmc.plugins.json.common

import net.minecraft.entity.EntityType
import net.minecraft.entity.merchant.villager.VillagerProfession
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

// The registries answer their default for an unknown id, so the id is checked first.
fun findEntityType(id: String): EntityType<*>? =
    ResourceLocation(id).takeIf { ForgeRegistries.ENTITIES.containsKey(it) }?.let { ForgeRegistries.ENTITIES.getValue(it) }

// The key of a shop or pickpocket target: [EntityType, VillagerProfession, custom name or null]
fun entityKey(entity: String, profession: String?, name: String?): List<Any?>? {
    val type = findEntityType(entity) ?: return null
    val prof = if (profession == null) VillagerProfession.NONE
    else ResourceLocation(profession).takeIf { ForgeRegistries.PROFESSIONS.containsKey(it) }?.let { ForgeRegistries.PROFESSIONS.getValue(it) } ?: return null
    return listOf(type, prof, name)
}
