/*
 * Turns a pickpocket entry from plugin JSON into a Pickpocket stored in Pickpockets under an
 * entity key. Its loot comes from a table that PickpocketTableDef must already have put into
 * Pickpockets.tables. An unknown entity, profession or table makes addItem add nothing.
 */
package com.teltavel.rsmc.plugins.json.pickpocket

import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.json.common.entityKey
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.thieving.Pickpocket
import com.teltavel.rsmc.skill.thieving.Pickpockets
import net.minecraft.util.text.TranslationTextComponent

class PickpocketDef(
    val entity: String,
    val profession: String?,
    val name: String?,
    val requirements: Array<SkillDef>?,
    val icon: ItemStackDef,
    val displayName: String,
    val baseChance: Double,
    val failureMessage: String?,
    val successMessage: String?,
    val table: String
) : PluginDef {
    override fun addItem() {
        val key = entityKey(entity, profession, name) ?: return
        val items = Pickpockets.tables.getItem(table)?.items ?: return
        Pickpockets.addItem(key, Pickpocket(
            requirements.resolve(), icon.getItemStack(), displayName, baseChance,
            failureMessage?.let { TranslationTextComponent(it) }, successMessage?.let { TranslationTextComponent(it) }, items
        ))
    }

    override fun removeItem() {
        // Builds the same key as addItem; if the entity or profession no longer resolves, nothing
        // is removed.
        Pickpockets.removeItem(entityKey(entity, profession, name) ?: return)
    }
}
