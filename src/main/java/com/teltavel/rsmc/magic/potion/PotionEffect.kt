/*
 * Holds an id and name with an ordered list of potion scripts, and forwards consume, use and
 * description requests to every script. Consume and use keep the non-null results in list order.
 * They prefer the first result marked successful, then any first result, and otherwise a failed
 * result with a translated message.
 */
package com.teltavel.rsmc.magic.potion

import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessageResult
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent

class PotionEffect(
    val id: String,
    val name: String,
    private val scripts: List<PotionScript> = listOf()
) : PluginObject {

    fun onConsumed(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessageResult {
        // Every script runs, even after an earlier one succeeds, because mapNotNull evaluates the
        // whole list before any result is chosen.
        val potentialSuccessfulResult = scripts.mapNotNull { it.onConsume(instance, consumer, world) }

        // For example, with results [fail A, null, success B], B is returned; with [fail A] only,
        // A is returned; with no scripts or all nulls, the not-consumable message is used.
        return potentialSuccessfulResult.firstOrNull { it.success }
            ?: potentialSuccessfulResult.firstOrNull()
            ?: BooleanMessageResult(false, TranslationTextComponent("info.potion.not_consumable"))
    }

    fun onUse(
        instance: PotionEffectInstance,
        consumer: EntityWrapper,
        world: WorldWrapper,
        pos: BlockPos
    ): BooleanMessageResult {
        return use { it.onUse(instance, consumer, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()) }
            ?: BooleanMessageResult(false, TranslationTextComponent("info.general.nothing_happens"))
    }

    /**
     * Runs the callback on every script and returns the first successful result,
     * otherwise the first result, or null if no script produced one.
     */
    private fun use(callback: (PotionScript) -> BooleanMessageResult?): BooleanMessageResult? {
        val potentialSuccessfulResult = scripts.mapNotNull(callback)

        return potentialSuccessfulResult.firstOrNull { it.success }
            ?: potentialSuccessfulResult.firstOrNull()
    }

    fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): List<String> {
        // Each script may add at most one line, and nulls are dropped.
        return scripts.mapNotNull { it.getDescription(instance, consumer) }
    }
}
