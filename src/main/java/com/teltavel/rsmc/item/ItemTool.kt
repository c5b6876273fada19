/*
 * Defines a tool item whose harvest ability comes from its tool types plus an isEffective
 * predicate, and whose efficiency modifier depends on skill requirements. canHarvestBlock also
 * decides, through getDestroySpeed, whether the fixed efficiency applies.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.block.BlockState
import net.minecraft.entity.LivingEntity
import net.minecraft.inventory.EquipmentSlotType
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

class ItemTool(
    properties: Properties,
    private val baseItem: Item,
    private val efficiency: Float,
    private val requirements: SkillRequirements,
    private val isEffective: (blockState: BlockState) -> Boolean,
) : Item(properties), EfficiencyProvider, DecoratableItem {
    override fun getBaseItem(stack: ItemStack): Item {
        return baseItem
    }

    override fun getDestroySpeed(stack: ItemStack, state: BlockState): Float {
        // Blocks that canHarvestBlock accepts mine at the fixed efficiency, and any other block
        // falls back to the base Item speed.
        return if (canHarvestBlock(stack, state)) {
            efficiency
        } else {
            super.getDestroySpeed(stack, state)
        }
    }

    override fun canHarvestBlock(stack: ItemStack, state: BlockState): Boolean {
        val toolTypes = getToolTypes(stack)
        return when {
            // A matching tool type is checked first, and the predicate covers blocks no tool type
            // claims.
            toolTypes.any { state.isToolEffective(it) } -> true
            isEffective(state) -> true
            else -> false
        }
    }

    override fun getEfficiencyModifier(entity: LivingEntity, stack: ItemStack, state: BlockState): Float {
        // If you don't meet requirements, can't use the tool
        return if (!requirements.checkAndNotify(entity.world, entity)) {
            -1f
        } else {
            1f
        }
    }

    override fun hitEntity(stack: ItemStack, target: LivingEntity, attacker: LivingEntity): Boolean {
        // Each hit costs two durability, and a breaking stack plays the main-hand break animation.
        stack.damageItem(2, attacker) { it.sendBreakAnimation(EquipmentSlotType.MAINHAND) }
        return true
    }

    override fun onBlockDestroyed(
        stack: ItemStack,
        worldIn: World,
        state: BlockState,
        pos: BlockPos,
        entityLiving: LivingEntity,
    ): Boolean {
        // Wear applies only on the server side, and zero-hardness blocks cost nothing.
        if (!worldIn.isRemote && state.getBlockHardness(worldIn, pos) != 0.0f) {
            stack.damageItem(1, entityLiving) { it.sendBreakAnimation(EquipmentSlotType.MAINHAND) }
        }
        return true
    }
}
