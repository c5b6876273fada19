/*
 * Registers a weighted drop table under its id in DropTables, rolled once unless rolls is given;
 * removing takes the id out again.
 */
package com.teltavel.rsmc.plugins.json.drop

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.plugins.json.PluginDef

class DropTableDef(val id: String, val rolls: Int?, val drops: Array<DropDef>) : PluginDef {
    override fun addItem() = DropTables.addItem(id, DropTable(drops.map { it.getDrop() }, rolls ?: 1))
    override fun removeItem() = DropTables.removeItem(id)
}
