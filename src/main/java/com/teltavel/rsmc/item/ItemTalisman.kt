/*
 * Handles right-clicks with a talisman tied to one altar block, on the server only. It stores a
 * per-player next-use time in persistent data, then reads the altar positions recorded for that
 * block in dimension data and drops entries whose block no longer matches. It then turns the
 * player toward the nearest remaining altar. The cooldown is written before the search, so a use
 * that finds nothing still starts it.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.world.getDimensionData
import net.minecraft.block.Block
import net.minecraft.command.arguments.EntityAnchorArgument
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockPos
import net.minecraft.util.math.Vec3d
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.util.Constants
import kotlin.math.pow
import kotlin.math.sqrt

class ItemTalisman(properties: Properties, private val altarBlock: Block) : Item(properties) {
    override fun onItemRightClick(world: World, player: PlayerEntity, hand: Hand): ActionResult<ItemStack> {
        val itemStack = player.getHeldItem(hand)
        if (world.isRemote) {
            return ActionResult.newResult(ActionResultType.PASS, itemStack)
        }
        val currentTime = System.currentTimeMillis()
        // The stored value is the wall-clock millisecond time when the next use is allowed, not
        // the time of the last use.
        if (player.persistentData.getLong("lastTalisman") > currentTime) {
            return ActionResult.newResult(ActionResultType.PASS, itemStack)
        }
        player.persistentData.putLong("lastTalisman", currentTime + player.getRsmc().skills[Skills.RUNECRAFTING].getCooldown(4000L))

        val pos = player.position
        val closest = findNearestAltar(world, pos)
        if (closest == null) {
            player.sendMessage(TranslationTextComponent("info.talisman.not_found"))
            return ActionResult.newResult(ActionResultType.PASS, itemStack)
        }

        // Only horizontal distance counts. For example, an altar 20 blocks off on x and 15 on z
        // gives 25, which is not under 25, so the player is turned toward it.
        val distance = sqrt((closest.x - player.posX).pow(2) + (closest.z - player.posZ).pow(2))
        if (distance < 25) {
            player.sendMessage(TranslationTextComponent("info.talisman.in_range"))
            return ActionResult.newResult(ActionResultType.PASS, itemStack)
        }
        player.lookAt(EntityAnchorArgument.Type.FEET, Vec3d(closest.x.toDouble(), closest.y.toDouble(), closest.z.toDouble()))
        // Every branch returns PASS, so the click never reports success.
        return ActionResult.newResult(ActionResultType.PASS, itemStack)
    }

    private fun findNearestAltar(
        worldIn: World,
        pos: BlockPos,
    ): BlockPos? {
        val nbt = worldIn.getDimensionData()
        val altars = nbt.getCompound("runeAltars")
        if (altars.isEmpty) return null
        // The altar block's registry name is the key for its list of positions.
        val altarName = altarBlock.registryName?.toString() ?: return null
        val list = altars.getList(altarName, Constants.NBT.TAG_COMPOUND)
        if (list.isEmpty()) return null
        val locationsToRemove = hashSetOf<CompoundNBT>()
        val positions = hashSetOf<BlockPos>()
        for (i in 0 until list.size) {
            val loc = list.getCompound(i)
            val position = BlockPos(loc.getInt("x"), loc.getInt("y"), loc.getInt("z"))
            val state = worldIn.getBlockState(position)
            val block = state.block
            // Identity comparison: any other block now at a recorded position marks that entry
            // stale.
            if (block !== altarBlock) {
                locationsToRemove.add(loc)
                continue
            }
            positions.add(position)
        }
        // Stale entries are removed after the loop so indices stay valid while iterating.
        list.removeAll(locationsToRemove)
        if (positions.isEmpty()) return null
        if (positions.size == 1) return positions.first()

        // Order by squared distance to the player
        val ordered = positions.sortedBy {
            val x = it.x - pos.x
            val y = it.y - pos.y
            val z = it.z - pos.z
            x * x + y * y + z * z
        }

        return ordered[0]
    }
}
