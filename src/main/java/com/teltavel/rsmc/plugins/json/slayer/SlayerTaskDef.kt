/*
 * Registers a slayer task under its id, covering every entity type among validEntities that
 * resolves.
 */
package com.teltavel.rsmc.plugins.json.slayer

import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.findEntityType
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.script.transform.ObjectTransformers
import com.teltavel.rsmc.skill.slayer.SlayerData
import com.teltavel.rsmc.skill.slayer.SlayerTask

import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

class SlayerTaskDef(
    val id: String,
    val displayName: String,
    val itemIcon: ItemStackDef,
    val validEntities: Array<String>,
    val scripts: Array<ScriptDef>?
) : PluginDef {
    override fun addItem() {
        // Names that cannot be resolved are dropped. For example, three names with one unknown
        // give a task over two types.
        val types = validEntities.mapNotNull { findEntityType(it) }
        // With no type resolved, the task is not registered, so a master naming this id gets no
        // generator for it.
        if (types.isEmpty())
            return
        SlayerData.tasks.addItem(
            id,
            SlayerTask(
                id,
                displayName,
                itemIcon.getItemStack(),
                types,
                scripts.resolve(ObjectTransformers.slayerTasks)
            )
        )
    }

    /**
     * Removes by id whether or not addItem registered anything.
     */
    override fun removeItem() = SlayerData.tasks.removeItem(id)
}
