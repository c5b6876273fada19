/*
 * Makes a grimy herb cleanable by right-click and gates each clean behind a per-player timestamp
 * kept in persistentData. The flow is timestamp check, then skill requirements, then a cancellable
 * CleanHerbEvent, and only then the inventory swap. Listeners on the event can change the herbs
 * and the cooldown, so everything after posting reads from the event rather than from this item.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

class ItemHerbGrimy(properties: Properties, private val requirements: SkillRequirements, private val herb: HerbItemKit) : Item(properties) {
    override fun func_77659_a(world: World, player: PlayerEntity, hand: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)

        // The stored value is the time the wait ends, not the time of the last clean; with a 1500
        // ms cooldown set at t, cleaning works again from t+1500.
        if(player.persistentData.func_74763_f("lastHerbClean") > System.currentTimeMillis())
            return ActionResult.newResult(ActionResultType.PASS, stack)

        if(!requirements.checkAndNotify(world, player)) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        val data = player.rsmc
        val cooldown = data.skills.getSkill(Skills.HERBLORE).getCooldown(2000L)
        val event = CleanHerbEvent(player, this.stack, herb.clean.stack, cooldown)
        // A cancelled post returns true, and in that case neither the inventory nor the timestamp
        // is changed.
        if(MinecraftForge.EVENT_BUS.post(event)) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        if(!world.field_72995_K) {
            // The count passed to applyAll is taken from the grimy herb stack on the event.
            requirements.applyAll(player, event.grimyHerb.func_190916_E())

            val inv = PlayerInventoryManager(player)
            inv.addItem(event.cleanHerb)
            inv.consumeItem(event.grimyHerb)
        }
        // The timestamp is written whether or not world.field_72995_K is set, so both sides
        // respect the same wait.
        player.persistentData.func_74772_a("lastHerbClean", System.currentTimeMillis() + event.cooldown)

        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }
}
