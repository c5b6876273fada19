/*
 * Registers a slayer master under its id, with generators built from its task entries. Entries
 * whose task id is not yet registered are left out.
 */
package com.teltavel.rsmc.plugins.json.slayer

import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.skill.slayer.SlayerData
import com.teltavel.rsmc.skill.slayer.SlayerMaster

class SlayerMasterDef(val id: String, val tasks: Array<TaskGenDef>) : PluginDef {
    override fun addItem() = SlayerData.masters.addItem(
        id, SlayerMaster(id, tasks.mapNotNull { it.generator }.toList())
    )

    override fun removeItem() = SlayerData.masters.removeItem(id)
}
