/*
 * Opens a bird nest item. After a cooldown check in persistent data, the FARMING skill sets the
 * cooldown and a cancellable SearchNestEvent is posted. When worldIn.field_72995_K is false, the
 * player receives one seed from a random kit and an empty nest, and one nest is consumed. The
 * expiry timestamp is written last, so a cancelled event does not start a cooldown.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.skill.SearchNestEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.SeedProvider
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.Item.Properties
import net.minecraft.item.ItemStack
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.world.World
import net.minecraftforge.common.MinecraftForge

class ItemBirdNest(properties: Properties) : Item(properties) {

    override fun func_77659_a(worldIn: World, player: PlayerEntity, handIn: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(handIn)

        // Still on cooldown from the last search
        if (player.persistentData.func_74763_f("lastNestSearch") > System.currentTimeMillis())
            return ActionResult.newResult(ActionResultType.PASS, stack)

        val cooldown = player.getRsmc().skills.getSkill(Skills.FARMING).getCooldown(2000L)

        val event = SearchNestEvent(player, stack, cooldown)

        if (MinecraftForge.EVENT_BUS.post(event))
            // A cancelled event returns PASS before any item changes or cooldown stamp.
            return ActionResult.newResult(ActionResultType.PASS, stack)

        if (!worldIn.field_72995_K) {
            val kitSets = arrayOf(
                ItemLibrary.cropKits,
                ItemLibrary.herbKits,
                ItemLibrary.berryKits,
                ItemLibrary.fruitKits,
                ItemLibrary.woodKits
            )

            // Each of the five kit groups is equally likely regardless of its size; the kit within
            // the chosen group is then picked by getRandom with the same world random.
            val kitSet = kitSets[worldIn.field_73012_v.nextInt(kitSets.size)]

            val kit = kitSet.getRandom(worldIn.field_73012_v) as SeedProvider

            val seed = ItemStack(kit.seed)
            val nest = ItemStack(ItemLibrary.item_empty_nest)

            val inv = PlayerInventoryManager(player)
            inv.addItem(seed)
            inv.addItem(nest)

            inv.consumeItem(stack, 1)
        }

        // event.cooldown is read after posting, so it is whatever value the event holds once
        // listeners have run.
        player.persistentData.func_74772_a("lastNestSearch", System.currentTimeMillis() + event.cooldown)

        return ActionResult.newResult(ActionResultType.SUCCESS, stack)
    }
}
