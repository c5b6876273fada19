/*
 * Runs a player-owned farming plant backed by TileEntityFarming. func_180647_a rejects non-owners
 * with -1f and rate-limits a "not yours" message through a timestamp in the player's persistent
 * data. func_220051_a goes through ownership, the PlantDatas lookup, the health check, dead or
 * diseased status and growth progress. Only a fully grown plant posts GrowPlantEvent and, if it is
 * not cancelled, generates the harvest. func_180657_a also clears compost below, and func_180655_c
 * shows coloured particles for diseased or finished plants.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.event.skill.GrowPlantEvent
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.particle.ParticleLibrary
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import net.minecraft.block.Block
import net.minecraft.block.BlockState
import net.minecraft.block.Blocks
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.tileentity.TileEntity
import net.minecraft.util.BlockRenderLayer
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.IBlockReader
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.util.Constants
import java.util.Random

class BlockFarming(properties: Properties) : Block(properties) {
    override fun func_180647_a(state: BlockState, player: PlayerEntity, worldIn: IBlockReader, pos: BlockPos): Float {
        val farming = worldIn.func_175625_s(pos) as? TileEntityFarming ?: return super.func_180647_a(state, player, worldIn, pos)
        if(!farming.isOwner(player)) {
            // The stored value is an expiry time. Notifying at 10,000 ms stores 14,000, so further
            // calls before 14,000 return -1f silently.
            val notified = player.persistentData.func_74763_f("lastNotify.farming") > System.currentTimeMillis()
            if(notified) return -1f
            // The message is sent only when field_72995_K is true, but the timestamp below is
            // written on both sides.
            if(player.field_70170_p.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.plant.not_yours"))
            }
            player.persistentData.func_74772_a("lastNotify.farming", System.currentTimeMillis() + 4_000L)
            return -1f
        }

        return super.func_180647_a(state, player, worldIn, pos)
    }

    override fun func_180664_k(): BlockRenderLayer {
        return BlockRenderLayer.CUTOUT_MIPPED
    }

    override fun func_180657_a(
        world: World,
        player: PlayerEntity,
        pos: BlockPos,
        state: BlockState,
        te: TileEntity?,
        stack: ItemStack
    ) {
        // Runs before the side check, so autoInject is called on both sides with an empty list.
        autoInject(world, player, pos, state, listOf())
        if(world.field_72995_K) return
        val stateBelow = world.func_180495_p(pos.func_177977_b())
        val below = stateBelow.func_177230_c()
        // Harvesting the plant also removes the compost underneath
        if(below in ItemFactories.compostBlocks) {
            world.func_180501_a(pos.func_177977_b(), Blocks.field_150350_a.func_176223_P(), Constants.BlockFlags.BLOCK_UPDATE)
        }
    }

    override fun func_180655_c(state: BlockState, world: World, pos: BlockPos, rand: Random) {
        val farming = world.func_175625_s(pos) as? TileEntityFarming ?: return
        if(farming.isDiseased) {
            doParticles(world, pos, rand, Colors.COLOR_PLANT_DISEASED)
        }

        // Both checks are independent, so a diseased plant that has finished growing spawns ten
        // particles, five of each colour.
        if(farming.isFinishedGrowing) {
            doParticles(world, pos, rand, Colors.COLOR_CYAN)
        }
    }

    private fun doParticles(world: World, pos: BlockPos, rand: Random, color: Int) {
        // Unpacks 0xRRGGBB into 0–1 components, e.g. 0xFF8000 gives r=1.0, g=128/255≈0.502, b=0.0.
        val r = (color shr 16 and 0xFF) / 255.0
        val g = (color shr 8 and 0xFF) / 255.0
        val b = (color and 0xFF) / 255.0
        val count = 5

        for (i in 0 until count) {
            // Each particle lands at a random point inside the block's unit cube, from pos up to
            // pos+1 on each axis.
            val x = pos.func_177958_n() + rand.nextDouble()
            val y = pos.func_177956_o() + rand.nextDouble()
            val z = pos.func_177952_p() + rand.nextDouble()
            // The colour components are passed as the last three arguments, after the position.
            world.func_195594_a(
                ParticleLibrary.spell,
                x, y, z,
                r, g, b
            )
        }
    }

    override fun func_220051_a(
        state: BlockState,
        world: World,
        pos: BlockPos,
        player: PlayerEntity,
        handIn: Hand,
        hit: BlockRayTraceResult
    ): Boolean {
        // Every path returns true. A missing tile entity simply does nothing.
        val farming = world.func_175625_s(pos) as? TileEntityFarming ?: return true
        if (!farming.isOwner(player)) {
            // A non-owner only updates the watching-player state and gets no status or harvest.
            farming.updateWatchingPlayer(world, player)
            return true
        }

        val plant = PlantDatas.findMatchingPlant(this) ?: return true
        if(!plant.checkHealth.checkAndNotify(world, player)) return true

        // Dead is checked before diseased, so a dead plant never reports as unhealthy. Messages
        // appear only when field_72995_K is true.
        if(farming.isDead) {
            if(world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.plant.dead"))
            }
            return true
        } else if(farming.isDiseased) {
            if(world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.plant.unhealthy"))
            }
            return true
        }

        if (!farming.isFinishedGrowing) {
            if (world.field_72995_K) {
                // Failed growing conditions take precedence over progress. A plant that is neither
                // blocked nor healthy gets no message.
                if (!plant.canGrowHere(world, pos)) {
                    player.func_145747_a(TranslationTextComponent("info.plant.conditions"))
                } else if (farming.isHealthy) {
                    // For example, percentComplete 0.4567 prints as "45.67%".
                    val percent = ("%.2f").format(farming.percentComplete * 100.0)
                    player.func_145747_a(TranslationTextComponent("info.plant.healthy", "$percent%"))
                }
            }
            return true
        }

        val event = GrowPlantEvent(player, world, pos, this)
        // A cancelled event (post returns true) stops the harvest before any health effects or
        // generation.
        if(MinecraftForge.EVENT_BUS.post(event)) {
            return true
        }

        // Health effects and generation run only when field_72995_K is false, using the world's
        // own random source.
        if (!world.field_72995_K) {
            plant.checkHealth.applyAll(player)
            plant.generator.generate(world, world.field_73012_v, pos)
        }
        return true
    }

    override fun hasTileEntity(state: BlockState?): Boolean {
        return true
    }

    override fun createTileEntity(state: BlockState?, world: IBlockReader?): TileEntity? {
        return TileEntityFarming()
    }

}
