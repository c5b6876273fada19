package com.teltavel.rsmc.plugins.json.pickpocket

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.drop.DropDef
import com.teltavel.rsmc.skill.thieving.Pickpockets

// The loot a pickpocket can steal; one entry is picked per theft.
class PickpocketTableDef(val id: String, val drops: Array<DropDef>) : PluginDef {
    override fun addItem() = Pickpockets.tables.addItem(id, DropTable(drops.map { it.getDrop() }, 1))
    override fun removeItem() = Pickpockets.tables.removeItem(id)
}
