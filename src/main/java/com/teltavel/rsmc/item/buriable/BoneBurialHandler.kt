/*
 * Consumes buried bones and applies their requirements to the burying entity, either from one
 * stack or spread over dropped item entities, after posting a cancellable BuryBonesEvent whose
 * modifier comes from the prayer skill.
 */
package com.teltavel.rsmc.item.buriable

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.BuryBonesEvent
import com.teltavel.rsmc.item.ItemBones
import com.teltavel.rsmc.skill.Skills

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraftforge.common.MinecraftForge
import kotlin.math.min

object BoneBurialHandler: BurialHandler {
    override fun onBuried(world: IWorld, pos: BlockPos, entity: LivingEntity, stack: ItemStack) {
        val bones = stack.func_77973_b() as? ItemBones ?: return
        val requirements = bones.requirements ?: return
        // Integer division, so an effective level of 25 gives 1 + 2 = 3, and any level below 10
        // gives 1.
        val modifier = 1 + entity.rsmc.skills.getSkill(Skills.PRAYER).effectiveLevel / 10
        val event = BuryBonesEvent(entity, world, pos, modifier)
        // post returns true when a listener cancels the event, and then nothing is consumed or
        // applied.
        if(MinecraftForge.EVENT_BUS.post(event)) return
        // Caps consumption at what the stack holds, so a stack of 2 with amount 3 loses 2 and
        // applies 2.
        val actualDelta = min(stack.func_190916_E(), event.amount)
        stack.func_190920_e(stack.func_190916_E() - actualDelta)
        requirements.applyAll(entity, actualDelta)
    }

    /**
     * Spends the event amount across the entities in list order, so amount 5 over stacks of 3 and
     * 4 takes 3, then 2, then stops.
     */
    override fun onBuried(world: IWorld, pos: BlockPos, entity: LivingEntity, itemEntities: List<ItemEntity>) {
        val modifier = 1 + entity.rsmc.skills.getSkill(Skills.PRAYER).effectiveLevel / 10
        val event = BuryBonesEvent(entity, world, pos, modifier)
        if(MinecraftForge.EVENT_BUS.post(event)) return
        var remaining = event.amount
        for (itemEntity in itemEntities) {
            val stack = itemEntity.func_92059_d()
            val actualDelta = min(remaining, stack.func_190916_E())
            // Stacks that are not ItemBones, or that have no requirements, are still reduced but
            // apply nothing.
            val bones = stack.func_77973_b() as? ItemBones
            val requirements = bones?.requirements
            requirements?.applyAll(entity, actualDelta)

            stack.func_190920_e(stack.func_190916_E() - actualDelta)
            remaining -= actualDelta
            if(remaining == 0) break
        }
    }
}
