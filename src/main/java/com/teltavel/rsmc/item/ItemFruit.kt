/*
 * Turns one held fruit and a water vial into a juice item on right-click. It is gated by a
 * per-player timestamp cooldown, by skill requirements and by having water. A JuiceFruitEvent is
 * posted on the Forge bus, so listeners can cancel it or replace the fruit, water, result or
 * cooldown. The server then applies the requirements and edits the inventory using the event's
 * values, while both sides record the next allowed time.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.JuiceFruitEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

class ItemFruit(properties: Properties, private val requirements: SkillRequirements, private val liquidItem: Item) : Item(properties) {

    override fun func_77659_a(world: World, player: PlayerEntity, hand: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)
        if (player.persistentData.func_74763_f("lastFruitJuice") > System.currentTimeMillis())
            return ActionResult.newResult(ActionResultType.PASS, stack)
        if (!requirements.checkAndNotify(world, player))
            return ActionResult.newResult(ActionResultType.PASS, stack)
        val waterVial = ItemLibrary.item_liquid_water.stack
        val inv = PlayerInventoryManager(player)
        if (!inv.hasItem(waterVial)) {
            if (world.field_72995_K)
                player.func_145747_a(TranslationTextComponent("info.fruit.need_water"))
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }
        val cooldown = player.rsmc.skills.getSkill(Skills.HERBLORE).getCooldown(2000L)
        // A copy set to count 1 means the event and consumeItem deal with a single fruit, and the
        // held stack itself is not changed here.
        val fruitStack = stack.func_77946_l()
        fruitStack.func_190920_e(1)
        val juice = ItemStack(liquidItem)
        val event = JuiceFruitEvent(player, fruitStack, juice, waterVial, cooldown)
        // post returns true when a listener cancels the event, so nothing is consumed and no
        // cooldown is set.
        if (MinecraftForge.EVENT_BUS.post(event))
            return ActionResult.newResult(ActionResultType.PASS, stack)
        if (!world.field_72995_K) {
            // The count comes from the event's fruit, which is 1 unless a listener replaced it.
            this.requirements.applyAll(player, event.fruit.func_190916_E())
            inv.addItem(event.result)
            inv.consumeItem(event.water)
            inv.consumeItem(event.fruit)
        }
        // Uses the event's cooldown, so a listener's change to it takes effect.
        player.persistentData.func_74772_a("lastFruitJuice", System.currentTimeMillis() + event.cooldown)
        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }
}
