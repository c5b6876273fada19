/*
 * Handles using this bow: a use attempt runs through a chain of guards (the bow's skill
 * requirements, a cooldown, then whether ammo is equipped, is Ammunition, suits this bow and meets
 * its own requirements), and any failure returns PASS. Once every guard passes, the attack time is
 * stamped. When field_72995_K is false, an arrow entity is built from one copy of the ammo, shot
 * and spawned, and the bow takes one damage. The sound, ammo consumption and stat update then
 * follow, and SUCCESS is returned.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.projectile.AbstractArrowEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.stats.Stats
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.SoundCategory
import net.minecraft.util.SoundEvents
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

/**
 * attackTime is the base cooldown in milliseconds; the player's fighting style rescales it on each
 * use.
 */
class ItemBow(
        properties: Properties,
        private val requirements: SkillRequirements,
        private val attackTime: Long,
): Item(properties), RightClickAttackProvider {

    override fun getAttackTime(stack: ItemStack): Long {
        return attackTime
    }

    override fun func_77659_a(world: World, player: PlayerEntity, hand: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)

        if (!requirements.checkAndNotify(world, player)) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        // With a stored lastAttack of 1000 and a scaled attack time of 600, every use is refused
        // until the clock reaches 1600. The stamp is rewritten only after all later guards pass.
        val lastAttack = player.persistentData.func_74763_f("lastAttack")
        val fightingStyle = player.rsmc.equipment.fightingStyle
        val attackTime = fightingStyle.getAttackTime(getAttackTime(stack))

        if (lastAttack + attackTime > System.currentTimeMillis()) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        val ammo = player.rsmc.equipment.inventory.ammo

        if (ammo.func_190926_b()) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.bow.no_ammo"))
            }
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        // A safe cast, so a non-Ammunition item yields null instead of throwing.
        val ammoItem = ammo.func_77973_b() as? Ammunition

        if (ammoItem == null) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.bow.not_ammo"))
            }
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        // The ammo decides whether it fits this particular bow stack.
        if (!ammoItem.isValid(stack)) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.bow.invalid_ammo"))
            }
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        if (!ammoItem.requirements.checkAndNotify(world, player)) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        player.persistentData.func_74772_a("lastAttack", System.currentTimeMillis())

        if (!world.field_72995_K) {
            // Fire arrow
            val arrowStack = ammo.func_77946_l().apply { func_190920_e(1) }
            val ammoEntity = ammoItem.createEntity(world, arrowStack, player)
            ammoEntity.shoot(player, player.field_70125_A, player.field_70177_z, 0.0f, 3.0f, 1.0f)

            // Arrows fired in creative mode can't be picked up as items
            if (player.field_71075_bZ.field_75098_d) {
                ammoEntity.pickupStatus = AbstractArrowEntity.PickupStatus.CREATIVE_ONLY
            }

            // Damage bow
            stack.func_222118_a(1, player) { it.func_213334_d(hand) }

            // Spawn entity in
            world.func_217376_c(ammoEntity)
        }

        // Play shooting sound
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187737_v, SoundCategory.PLAYERS, 1.0f, 1.0f / (Item.field_77697_d.nextFloat() * 0.4f + 1.2f) + 0.5f)

        // Reduce stack
        if (!player.field_71075_bZ.field_75098_d) {
            // Creative players keep their ammo; otherwise the equipped stack is shrunk only when
            // consumeItem reports exactly one item consumed.
            PlayerInventoryManager(player).consumeItem(ammo, 1).let {
                if (it == 1) ammo.func_190920_e(ammo.func_190916_E() - 1)
            }
        }

        // The usage stat is counted only for uses that pass every guard.
        player.func_71029_a(Stats.field_75929_E.func_199076_b(this))
        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }

}
