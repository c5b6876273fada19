/*
 * Scatters ash items when used. A cooldown kept in the player's persistent data is checked first,
 * then the PRAYER skill yields both the amount and the cooldown, which travel through a
 * ScatterAshesEvent that listeners can cancel. Eight particles and a sound follow, and items are
 * consumed and the SkillRequirements applied only when worldIn.field_72995_K is false. The new
 * expiry is stamped last, so every early return leaves the previous cooldown unchanged.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.skill.ScatterAshesEvent
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.Item.Properties
import net.minecraft.item.ItemStack
import net.minecraft.particles.ItemParticleData
import net.minecraft.particles.ParticleTypes
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvents
import net.minecraft.util.math.Vec3d
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

class ItemAshes(properties: Properties, private val requirements: SkillRequirements) : Item(properties) {

    override fun func_77659_a(worldIn: World, player: PlayerEntity, handIn: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(handIn)

        // Still on cooldown from the last scatter
        if (player.persistentData.func_74763_f("lastAshScatter") > System.currentTimeMillis())
            // The stored value is an absolute expiry time in milliseconds, so the comparison needs
            // no separate duration.
            return ActionResult.newResult(ActionResultType.PASS, stack)

        val cooldown: Long = player.getRsmc().skills.getSkill(Skills.PRAYER).getCooldown(4000L)
        // One ash per ten effective PRAYER levels plus one; an integral level of 35 gives 1 +
        // 35/10 = 4.
        val amount = 1 + (player.getRsmc().skills.getSkill(Skills.PRAYER).effectiveLevel / 10)

        val event = ScatterAshesEvent(player, amount, cooldown)

        // Forge's post returns true when a listener cancels the event, and returning PASS here
        // skips the effects, the consumption and the cooldown stamp.
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        // 0.017453292 is pi/180, so the negated angles become radians for the rotation calls
        // below.
        val pitch = -player.field_70125_A * 0.017453292f
        val yaw = -player.field_70177_z * 0.017453292f

        val eyePos: Vec3d = player.func_213303_ch().func_72441_c(0.0, player.func_70047_e().toDouble(), 0.0)

        // The range 0..7 is inclusive, giving eight particles. Each gets a random velocity and
        // offset, both rotated by pitch then yaw, and the offset is then added to eyePos.
        for (i in 0..7) {
            var velocity: Vec3d =
                Vec3d(((worldIn.field_73012_v.nextDouble() - 0.5) * 0.1), Math.random() * 0.1 + 0.1, 0.0)
            velocity = velocity.func_178789_a(pitch)
            velocity = velocity.func_178785_b(yaw)

            var position: Vec3d =
                Vec3d(((worldIn.field_73012_v.nextDouble() - 0.5) * 0.3), -worldIn.field_73012_v.nextDouble() * 0.6 - 0.3, 0.6)
            position = position.func_178789_a(pitch)
            position = position.func_178785_b(yaw)
            position = position.func_178787_e(eyePos)

            worldIn.func_195594_a(
                ItemParticleData(ParticleTypes.field_197591_B, stack),
                position.field_72450_a, position.field_72448_b, position.field_72449_c,
                velocity.field_72450_a, velocity.field_72448_b + 0.05, velocity.field_72449_c
            )
        }

        worldIn.func_184134_a(
            player.field_70165_t, player.field_70163_u, player.field_70161_v,
            SoundEvents.field_187646_bt,
            SoundCategory.AMBIENT,
            1.0f,
            0.75f + worldIn.field_73012_v.nextFloat() * 0.5f,
            false
        )

        if (!worldIn.field_72995_K) {
            // The amount is read back from the event after posting, not taken from the locally
            // computed value.
            val amount = event.amount
            val manager = PlayerInventoryManager(player)
            // The value consumeItem returns is subtracted from the requested amount; requesting 4
            // with a return of 1 applies the requirements for 3.
            val trueAmount = amount - manager.consumeItem(stack, event.amount)
            requirements.applyAll(player, trueAmount)
        }

        // This runs whether or not worldIn.field_72995_K is set, and it uses the event's cooldown
        // as it stands after listeners ran.
        player.persistentData.func_74772_a("lastAshScatter", System.currentTimeMillis() + event.cooldown)
        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }
}
