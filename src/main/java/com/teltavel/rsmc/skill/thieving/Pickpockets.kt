package com.teltavel.rsmc.skill.thieving

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.plugins.PluginDataManager

// Pickpocket targets keyed by [EntityType, VillagerProfession, custom name or null]
object Pickpockets : PluginDataManager<List<Any?>, Pickpocket>() {
    // The loot tables that pickpockets draw from, by id
    val tables = PluginDataManager<String, DropTable>()
}
