/*
 * Registers a slayer monster keyed by its resolved entity type, along with its icon stack, skill
 * requirements and scripts transformed for slayer monsters.
 */
package com.teltavel.rsmc.plugins.json.slayer

import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.json.common.findEntityType
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.script.transform.ObjectTransformers
import com.teltavel.rsmc.skill.slayer.SlayerData
import com.teltavel.rsmc.skill.slayer.SlayerMonster

import net.minecraft.entity.EntityType
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

class SlayerMonsterDef(
    val entity: String,
    val itemIcon: ItemStackDef,
    val requirements: Array<SkillDef>?,
    val scripts: Array<ScriptDef>?
) : PluginDef {
    /**
     * Resolved again on every access rather than cached, so the add and remove steps each do their
     * own lookup.
     */
    private val entityType: EntityType<*>?
        get() = findEntityType(entity)

    override fun addItem() {
        // If the entity string does not resolve, nothing is registered.
        val entityType = this.entityType ?: return
        SlayerData.monsters.addItem(
            entityType,
            SlayerMonster(entityType, itemIcon.getItemStack(), requirements.resolve(), scripts.resolve(ObjectTransformers.slayerMonsters))
        )
    }

    override fun removeItem() {
        // Removal needs the resolved type as its key, so an unresolvable entity also skips
        // removal.
        val entityType = this.entityType ?: return
        SlayerData.monsters.removeItem(entityType)
    }
}
