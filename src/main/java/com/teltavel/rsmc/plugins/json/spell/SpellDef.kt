/*
 * Turns a spell from plugin JSON into a MagicSpell stored in MagicSpells under its name, filling
 * each missing field with a default. The name is the key for both adding and removing, so a second
 * spell with the same name replaces the first, and PluginDataManager calls onRemoved on the old
 * one before onAdded on the new.
 */
package com.teltavel.rsmc.plugins.json.spell

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.ProjectileData
import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.json.common.WeightedColorDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.script.transform.ObjectTransformers
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

// A spell; without a projectile it acts where it is cast. Delays are in milliseconds.
class SpellDef(
    val name: String,
    val spellBook: String?,
    val icon: String,
    val description: Array<String>?,
    val runes: Array<ItemStackDef>?,
    val requirements: Array<SkillDef>?,
    val globalDelay: Long?,
    val spellDelay: Long?,
    val projectile: ProjectileData?,
    val sound: String?,
    val colors: Array<WeightedColorDef>?,
    val scripts: Array<ScriptDef>?
) : PluginDef {
    /**
     * Defaults: spell book Standard, empty description and runes, and both delays 0 ms. The sound
     * is looked up only when a name is given; with none, tryPlaySound returns without playing.
     */
    override fun addItem() = MagicSpells.addItem(name, MagicSpell(
        name,
        spellBook ?: "Standard",
        ResourceLocation(icon),
        description?.toList() ?: emptyList(),
        runes?.map { it.getItemStack() } ?: emptyList(),
        requirements.resolve(),
        globalDelay ?: 0,
        spellDelay ?: 0,
        projectile,
        sound?.let { ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation(it)) },
        colors.resolve().toMutableList(),
        scripts.resolve(ObjectTransformers.spells)
    ))

    override fun removeItem() = MagicSpells.removeItem(name)
}
