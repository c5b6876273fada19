package com.teltavel.rsmc.util

import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.recipe.RSMCRecipe
import net.minecraft.item.ItemStack

/**
 * Recipes whose outputs take their value from their inputs (for ItemValues).
 */
object ItemValueMappers {
    // Sources of recipes, read at each mapping: RSMCRecipes or (inputs, outputs) pairs
    private val mappers = ArrayList<() -> Iterable<*>>()
    private val recipes = ArrayList<Pair<Array<ItemStack>, Array<ItemStack>>>()

    fun addMapper(mapper: () -> Iterable<*>) {
        mappers += mapper
    }

    fun doRecipeMapping(inputs: Array<ItemStack>, outputs: Array<ItemStack>) {
        recipes += inputs to outputs
    }

    /**
     * Gives every recipe output that has no value yet the value of the recipe's inputs, shared over the
     * output count. Repeats while values appear, so that chains of recipes are followed.
     */
    fun mapValues() {
        val all = recipes + mappers.flatMap { mapper -> mapper().mapNotNull(::toRecipe) }
        do {
            var changed = false
            for ((inputs, outputs) in all) {
                val ins = inputs.filter { !it.func_190926_b() }
                val outs = outputs.filter { !it.func_190926_b() }
                if (ins.isEmpty() || outs.isEmpty() || ins.any { it.func_77973_b().value <= 0 }) continue
                val total = ins.sumOf { it.func_77973_b().value * it.func_190916_E() }
                val each = (total / outs.sumOf { it.func_190916_E() }).coerceAtLeast(1)
                for (out in outs) {
                    val item = out.func_77973_b()
                    if (item.value > 0) continue
                    item.value = each
                    changed = true
                }
            }
        } while (changed)
    }

    @Suppress("UNCHECKED_CAST")
    private fun toRecipe(recipe: Any?): Pair<Array<ItemStack>, Array<ItemStack>>? = when (recipe) {
        is RSMCRecipe -> recipe.input to recipe.output
        is Pair<*, *> -> recipe as Pair<Array<ItemStack>, Array<ItemStack>>
        else -> null
    }
}
