/*
 * Handles Forge block events in two ways. A break applies the broken block's break requirement to
 * the player. A placement may bury items: the replaced block must be Blocks.field_150350_a, and
 * the placed block, the block below and the 3x3 ring must all be soft ground. The placer's
 * func_184592_cb stack then goes to its burial handler if it has one; otherwise item entities
 * inside the placed cell are grouped by handler.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.item.buriable.BurialHandler
import com.teltavel.rsmc.item.buriable.BurialHandlers
import com.teltavel.rsmc.item.breakRequirement
import com.teltavel.rsmc.library.item.ItemFactories
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.util.math.AxisAlignedBB
import net.minecraft.util.math.BlockPos
import net.minecraft.world.IWorld
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

@Suppress("unused")
object BlockEventHandler {

    @SubscribeEvent
    fun breakBlock(e: BlockEvent.BreakEvent) {
        // Canceled breaks apply nothing, since the block stays.
        if(!e.isCanceled) {
            handleBreakExp(e)
        }
    }

    private fun handleBreakExp(e: BlockEvent.BreakEvent) {
        val world = e.world

        // Requirements are applied only when func_201670_d() is false.
        if(world.func_201670_d()) {
            return
        }

        val state = e.state
        val block = state.func_177230_c()

        // Blocks without a break requirement end the handler here.
        val breakRequirement = block.breakRequirement ?: return

        val player = e.player

        breakRequirement.applyAll(player)
    }

    @SubscribeEvent
    fun placeBlock(e: BlockEvent.EntityPlaceEvent) {
        if(!e.isCanceled)
            tryBuryItems(e)
    }

    private fun tryBuryItems(event: BlockEvent.EntityPlaceEvent) {
        val entity = event.entity

        // Only a LivingEntity placer has a held stack to read below.
        if(entity !is LivingEntity)
            return

        val replacedBlock = event.blockSnapshot.replacedBlock

        if(replacedBlock.func_177230_c() != Blocks.field_150350_a)
            return

        val placedBlock = event.placedBlock
        val block = placedBlock.func_177230_c()

        if(!isSoftGround(block))
            return

        val world = event.world
        val pos = event.pos

        if(!isHole(world, pos))
            return

        val stack = entity.func_184592_cb()
        val item = stack.func_77973_b()

        val handler = BurialHandlers.getHandler(item)

        // A handler for the held stack wins, and item entities in the cell are then never looked
        // at.
        if (handler != null) {
            handler.onBuried(world, pos, entity, stack)
            return
        }

        // The box spans exactly the one cell at pos, e.g. (5,64,5) to (6,65,6).
        val aabb = AxisAlignedBB(pos, pos.func_177982_a(1, 1, 1))
        val itemEntities = getEntityItemsInBox(world, aabb)

        // Each handler is called once with all of its matching entities, not once per entity.
        for((burialHandler, items) in itemEntities) {
            burialHandler.onBuried(world, pos, entity, items)
        }
    }

    /**
     * Item entities whose item has no handler are dropped, so an empty map means nothing is
     * buried.
     */
    private fun getEntityItemsInBox(world: IWorld, box: AxisAlignedBB): Map<BurialHandler, List<ItemEntity>> {
        val entities = world.func_217357_a(ItemEntity::class.java, box)

        val ret = HashMap<BurialHandler, MutableList<ItemEntity>>()

        for (entity in entities) {
            val stack = entity.func_92059_d()
            val item = stack.func_77973_b()
            val handler = BurialHandlers.getHandler(item)
            if (handler != null) {
                ret.getOrPut(handler) {ArrayList()}.add(entity)
            }
        }

        return ret
    }

    private fun isHole(world: IWorld, pos: BlockPos): Boolean {
        val belowBlock = world.func_180495_p(pos.func_177977_b()).func_177230_c()

        // Block below must be soft ground
        if(!isSoftGround(belowBlock))
            return false

        // Blocks around the placed block on the same level must be soft ground too
        for(x in -1..1) {
            for(z in -1..1) {
                val blockAt = world.func_180495_p(pos.func_177982_a(x, 0, z)).func_177230_c()
                if(!isSoftGround(blockAt))
                    return false
            }
        }

        return true
    }

    /**
     * Soft ground is any compost block or one of three fixed Blocks fields.
     */
    private fun isSoftGround(block: Block) =
        (block in ItemFactories.compostBlocks)
            || (block == Blocks.field_150346_d)
            || (block == Blocks.field_196658_i)
            || (block == Blocks.field_150354_m)

}
