/*
 * Holds every definition parsed from one plugin file, grouped by kind, with an array left null
 * when its kind is absent, and registers or unregisters them all in a single pass. load and remove
 * share one traversal, so removal visits the kinds in the same order as loading, not in reverse.
 */
package com.teltavel.rsmc.plugins.json

import com.teltavel.rsmc.plugins.json.drop.DropTableDef
import com.teltavel.rsmc.plugins.json.mob.MobVariantDef
import com.teltavel.rsmc.plugins.json.pickpocket.PickpocketDef
import com.teltavel.rsmc.plugins.json.pickpocket.PickpocketTableDef
import com.teltavel.rsmc.plugins.json.potion.IngredientDef
import com.teltavel.rsmc.plugins.json.potion.PotionDef
import com.teltavel.rsmc.plugins.json.shop.ShopDef
import com.teltavel.rsmc.plugins.json.slayer.SlayerMasterDef
import com.teltavel.rsmc.plugins.json.slayer.SlayerMonsterDef
import com.teltavel.rsmc.plugins.json.slayer.SlayerTaskDef
import com.teltavel.rsmc.plugins.json.spell.SpellDef
import com.teltavel.rsmc.plugins.json.statuseffect.StatusEffectDef

class PluginFileDef(
    val effects: Array<StatusEffectDef>?,
    val ingredients: Array<IngredientDef>?,
    val pickpockets: Array<PickpocketDef>?,
    val pickpocketTables: Array<PickpocketTableDef>?,
    val potions: Array<PotionDef>?,
    val shops: Array<ShopDef>?,
    val spells: Array<SpellDef>?,
    val tables: Array<DropTableDef>?,
    val variants: Array<MobVariantDef>?,
    val slayerMonsters: Array<SlayerMonsterDef>?,
    val slayerTasks: Array<SlayerTaskDef>?,
    val slayerMasters: Array<SlayerMasterDef>?
) {
    fun load() = call { addItem() }
    fun remove() = call { removeItem() }

    /**
     * Runs the callback as an extension on each definition. A null array is skipped entirely, and
     * the definitions inside an array are visited in array order.
     */
    private fun call(callback: PluginDef.() -> Unit) {
        // pickpockets must be loaded after pickpocket tables
        effects?.forEach(callback)
        pickpocketTables?.forEach(callback)
        pickpockets?.forEach(callback)
        potions?.forEach(callback)
        ingredients?.forEach(callback)
        shops?.forEach(callback)
        spells?.forEach(callback)
        tables?.forEach(callback)
        variants?.forEach(callback)
        slayerMonsters?.forEach(callback)
        slayerTasks?.forEach(callback)
        // Masters come after tasks because each master's TaskGenDef looks up its task id in
        // SlayerData.tasks while being added. A task that is not yet registered yields no
        // generator, and the master drops it.
        slayerMasters?.forEach(callback)
    }
}
