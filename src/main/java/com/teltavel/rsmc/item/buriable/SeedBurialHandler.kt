/*
 * Plants a buried item as a crop through two entry points: one takes a stack directly, the other
 * takes dropped item entities and accepts exactly one entity holding a count of one. Both paths
 * find the matching plant data, check the entity's requirements, check growing conditions at an
 * offset position and post a cancellable PlantSeedEvent, in that order. Only after every check
 * passes do they reduce the stack, apply the seed's effects, set the plant's block and initialise
 * its TileEntityFarming.
 */
package com.teltavel.rsmc.item.buriable

import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.event.skill.PlantSeedEvent
import com.teltavel.rsmc.skill.farming.data.PlantDatas

import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.IWorld
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.util.Constants

object SeedBurialHandler: BurialHandler {
    override fun onBuried(world: IWorld, pos: BlockPos, entity: LivingEntity, stack: ItemStack) {
        // When no plant matches the item, the nothing-happens text goes to entity.func_145747_a
        // and that call's result is returned.
        val plantData = PlantDatas.findMatchingPlant(stack.func_77973_b()) ?: return entity.func_145747_a(TranslationTextComponent("info.general.nothing_happens"))
        val requirement = plantData.plantSeed.getFailedRequirement(entity)
        if(requirement != null) {
            entity.func_145747_a(requirement.failureText)
            return
        }
        // The growth check and block placement use finalPos, derived from pos, but the event below
        // is built with the original pos.
        val finalPos = pos.func_177984_a()
        if(!plantData.canGrowHere(world, finalPos)) return entity.func_145747_a(TranslationTextComponent("info.seed.current_conditions"))
        val event = PlantSeedEvent(entity, world, pos, stack)
        // A true result from post means a listener cancelled, so nothing is consumed or placed.
        if(MinecraftForge.EVENT_BUS.post(event)) return

        stack.func_190920_e(stack.func_190916_E() - 1)
        plantData.plantSeed.applyAll(entity)
        world.func_180501_a(finalPos, plantData.block.func_176223_P(), Constants.BlockFlags.BLOCK_UPDATE)
        // init runs only when the tile at finalPos is a TileEntityFarming.
        val tile = world.func_175625_s(finalPos) as? TileEntityFarming ?: return
        tile.init(entity, plantData)
    }

    override fun onBuried(world: IWorld, pos: BlockPos, entity: LivingEntity, itemEntities: List<ItemEntity>) {
        // Both checks give the same one_seed text, for example for two entities, or for one entity
        // whose stack count is 3.
        if(itemEntities.size != 1) return entity.func_145747_a(TranslationTextComponent("info.seed.one_seed"))
        val itemEntity = itemEntities.first()
        val stack = itemEntity.func_92059_d()
        if(stack.func_190916_E() != 1) return entity.func_145747_a(TranslationTextComponent("info.seed.one_seed"))
        val plantData = PlantDatas.findMatchingPlant(stack.func_77973_b()) ?: return entity.func_145747_a(TranslationTextComponent("info.general.nothing_happens"))

        val requirement = plantData.plantSeed.getFailedRequirement(entity)
        if(requirement != null) {
            entity.func_145747_a(requirement.failureText)
            return
        }

        val finalPos = pos.func_177984_a()
        if(!plantData.canGrowHere(world, finalPos)) return entity.func_145747_a(TranslationTextComponent("info.seed.current_conditions"))
        val event = PlantSeedEvent(entity, world, pos, stack)
        if(MinecraftForge.EVENT_BUS.post(event)) return

        // The count is known to be 1 here, so this leaves 0.
        stack.func_190920_e(stack.func_190916_E() - 1)
        plantData.plantSeed.applyAll(entity)
        world.func_180501_a(finalPos, plantData.block.func_176223_P(), Constants.BlockFlags.BLOCK_UPDATE)
        val tile = world.func_175625_s(finalPos) as? TileEntityFarming ?: return
        tile.init(entity, plantData)
    }
}
