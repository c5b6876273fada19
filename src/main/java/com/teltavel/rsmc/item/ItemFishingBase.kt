/*
 * Lets a held fishing item catch things from the block the player is looking at. A right-click
 * checks a per-player cooldown stored as a timestamp in persistent data, then ray-traces to a
 * block and keeps only the fishing recipes that match there and that the player may access. Only
 * the server side rolls the catch in tryCatchFish, while both sides write the next allowed time,
 * so the cooldown applies on each side.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.recipe.fishing.FishingRecipe
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.math.BlockRayTraceResult
import net.minecraft.util.math.RayTraceContext
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

class ItemFishingBase(properties: Properties) : Item(properties) {

    override fun func_77659_a(worldIn: World, playerIn: PlayerEntity, handIn: Hand): ActionResult<ItemStack> {
        val stack = playerIn.func_184586_b(handIn)
        val now = System.currentTimeMillis()
        // "lastFishCatch" holds the time at which the player may fish again
        if (playerIn.persistentData.func_74763_f("lastFishCatch") > now)
            return ActionResult.newResult(ActionResultType.PASS, stack)

        // SOURCE_ONLY lets the ray stop on fluid source blocks as well as on solid ones.
        val rayTraceResult = Item.func_219968_a(worldIn, playerIn, RayTraceContext.FluidMode.SOURCE_ONLY)
        if (rayTraceResult is BlockRayTraceResult) {
            val pos = rayTraceResult.func_216350_a()
            val results = FishingRecipes.findMatchingRecipes(worldIn, pos, stack)
            if (results.isEmpty()) {
                // The message is shown only on the client side, and both sides return PASS.
                if (worldIn.field_72995_K)
                    playerIn.func_145747_a(TranslationTextComponent("info.fishing.cant_use_here"))
                return ActionResult(ActionResultType.PASS, stack)
            }
            val itemsPlayerCanCatch = results.filter { it.canPlayerAccess(playerIn) }
            if (itemsPlayerCanCatch.isEmpty()) {
                if (worldIn.field_72995_K)
                    playerIn.func_145747_a(TranslationTextComponent("info.fishing.cant_catch_here"))
                return ActionResult(ActionResultType.PASS, stack)
            }
            // The 4000 ms base cooldown is passed through the fishing skill's getCooldown.
            val cooldown = playerIn.rsmc.skills.getSkill(Skills.FISHING).getCooldown(4000L)
            if (!worldIn.field_72995_K)
                tryCatchFish(playerIn, itemsPlayerCanCatch)
            // This runs even when the server's roll fails, so a failed catch still costs a full
            // cooldown.
            playerIn.persistentData.func_74772_a("lastFishCatch", now + cooldown)
            return ActionResult(ActionResultType.SUCCESS, stack)
        }
        return ActionResult(ActionResultType.PASS, stack)
    }

    private fun tryCatchFish(player: PlayerEntity, itemsPlayerCanCatch: List<FishingRecipe>) {
        // Picks one accessible recipe uniformly at random, and the emptiness check above
        // guarantees the list has at least one entry.
        val recipe = itemsPlayerCanCatch[player.func_70681_au().nextInt(itemsPlayerCanCatch.size)]

        // The catch succeeds only when the roll is below the chance, so with a chance of 0.3 a
        // roll of 0.3 or more fails.
        if (player.func_70681_au().nextDouble() >= recipe.getCatchChance(player)) {
            player.func_145747_a(TranslationTextComponent("info.fishing.failure"))
            return
        }
        val items = recipe.result
        // Runs before the result items are added to the inventory.
        recipe.onRecipeCompleted(player)
        val inv = PlayerInventoryManager(player)
        for (item in items) {
            inv.addItem(item)
        }
    }

}
