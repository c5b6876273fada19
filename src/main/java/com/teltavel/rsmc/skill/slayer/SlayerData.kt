/*
 * Shared slayer registries: monsters keyed by EntityType, and tasks and masters keyed by String,
 * each held in a PluginDataManager.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.PluginDataManager

import net.minecraft.entity.EntityType

object SlayerData {
    val monsters = PluginDataManager<EntityType<*>, SlayerMonster>()
    val tasks = PluginDataManager<String, SlayerTask>()
    val masters = PluginDataManager<String, SlayerMaster>()
}
