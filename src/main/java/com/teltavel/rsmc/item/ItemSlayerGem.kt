/*
 * Defines an item that, on use, checks skill requirements and then updates the player's slayer
 * tasks under the item's registry name. It then sends that player a packet to open the slayer
 * menu. Requirement checks run on both sides, while task updates and packets run only when
 * field_72995_K is unset.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.OpenSlayerMenuMessage
import com.teltavel.rsmc.skill.SkillRequirements

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.world.World
import net.minecraftforge.fml.network.PacketDistributor

/**
 * The tier is forwarded unchanged into the menu packet.
 */
class ItemSlayerGem(properties:Properties, private val requirements:SkillRequirements, val tier:Double) : Item(properties) {

    /**
     * Returns true for every stack.
     */
    override fun func_77636_d(stack:ItemStack):Boolean {
        return true
    }

    override fun func_77659_a(world:World, player:PlayerEntity, hand:Hand):ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)
        // Failed requirements yield PASS and stop before any task update or packet.
        if (!requirements.checkAndNotify(world, player)) return ActionResult.newResult(ActionResultType.PASS, stack)
        if (world.field_72995_K) {
            return ActionResult.newResult(ActionResultType.SUCCESS, stack)
        }
        // Tasks are updated before the menu packet is sent, both keyed by the same registry name
        // string.
        player.getRsmc().slayer.updateTasks(registryName.toString(), player)
        // Addresses only the using player, passing the stack's text, registry name and tier.
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player as ServerPlayerEntity },
            OpenSlayerMenuMessage(stack.func_200301_q().func_150261_e(), registryName.toString(), tier)
        )
        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }
}
