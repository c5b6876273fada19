/*
 * Holds one shared ScriptDelegator per script kind (spells, shops, status effects, potions, slayer
 * monsters and slayer tasks), each built from a lambda that wraps its argument in the matching
 * wrapped script class.
 */
package com.teltavel.rsmc.script.transform

import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.ShopScript
import com.teltavel.rsmc.scripts.SlayerMonsterScript
import com.teltavel.rsmc.scripts.SlayerTaskScript
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.scripts.wrapped.WrappedPotionScript
import com.teltavel.rsmc.scripts.wrapped.WrappedShopScript
import com.teltavel.rsmc.scripts.wrapped.WrappedSlayerMonsterScript
import com.teltavel.rsmc.scripts.wrapped.WrappedSlayerTaskScript
import com.teltavel.rsmc.scripts.wrapped.WrappedSpellScript
import com.teltavel.rsmc.scripts.wrapped.WrappedStatusEffectScript

/**
 * Being a Kotlin object, these delegators are created once, on first access, and every caller
 * shares the same instances.
 */
object ObjectTransformers {
    val spells: ScriptDelegator<SpellScript> = ScriptDelegator { WrappedSpellScript(it) }
    val shops: ScriptDelegator<ShopScript> = ScriptDelegator { WrappedShopScript(it) }
    val statusEffects: ScriptDelegator<StatusEffectScript> = ScriptDelegator { WrappedStatusEffectScript(it) }
    val potions: ScriptDelegator<PotionScript> = ScriptDelegator { WrappedPotionScript(it) }
    /**
     * Here the type argument sits on the constructor instead of the property, which gives the same
     * property type as the lines above.
     */
    val slayerMonsters = ScriptDelegator<SlayerMonsterScript> { WrappedSlayerMonsterScript(it) }
    val slayerTasks = ScriptDelegator<SlayerTaskScript> { WrappedSlayerTaskScript(it) }
}
