package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.plugins.PluginDataManager

/** The spells the plugins define, by name. */
object MagicSpells : PluginDataManager<String, MagicSpell>()
