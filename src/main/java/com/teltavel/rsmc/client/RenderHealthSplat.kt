/*
 * Keeps one shared list of hit splats: doSplat records an amount with the entity id and the
 * world's game time. renderSplats, called per entity, first drops every splat older than 20 ticks,
 * for any entity, then draws that entity's remaining splats as numbers 10 units apart.
 */
package com.teltavel.rsmc.client

import net.minecraft.client.Minecraft
import net.minecraft.entity.Entity

/**
 * The hit and heal splats shown above entities: red for damage, green for healing, blue for a miss
 */
object RenderHealthSplat {
    private const val SPLAT_TICKS = 20

    class Splat(val amount: Int, val entityID: Int, val start: Long)

    val splats = mutableListOf<Splat>()

    fun doSplat(amount: Int, entity: Entity) {
        splats.add(Splat(amount, entity.entityId, entity.world.gameTime))
    }

    fun renderSplats(entity: Entity) {
        val time = entity.world.gameTime
        splats.removeIf { time - it.start > SPLAT_TICKS }
        val font = Minecraft.getInstance().fontRenderer
        splats.filter { it.entityID == entity.entityId }.forEachIndexed { i, splat ->
            val color = if (splat.amount < 0) 0xFF0000 else if (splat.amount > 0) 0x00FF00 else 0x0000FF
            val text = Math.abs(splat.amount).toString()
            font.func_175063_a(text, -font.func_78256_a(text) / 2f, -10f * i, color)
        }
    }
}
