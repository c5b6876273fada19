/*
 * Turns a rune essence block into a rune altar for one RuneItemKit when a player uses that kit's
 * talisman on it. apply runs a chain of checks (skills, clicked block, biome, held item, then 36
 * essence and 1000 runes in the inventory), and each one returns false so WorldRecipes can try the
 * next recipe. Only after all of them pass does it ask the kit's feature to place the altar, then
 * it takes the items and calls applyAll.
 */
package com.teltavel.rsmc.recipe.world

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.math.BlockPos
import net.minecraft.world.World

class RuneAltarRecipe(
    private val runeType: RuneItemKit
) : WorldRecipe {

    /**
     * Both skills need the kit's level plus 50, so a kit with level 10 requires 60 Runecrafting
     * and 60 Construction.
     */
    private val requirements: SkillRequirements = SkillRequirements()
            .require(Skills.RUNECRAFTING, (runeType.level) + 50)
            .require(Skills.CONSTRUCTION, (runeType.level) + 50)

    override fun apply(world: World, pos: BlockPos, stack: ItemStack, player: PlayerEntity): Boolean {
        if (!requirements.canAccess(player)) {
            return false
        }
        val clickedState = world.func_180495_p(pos)
        //Must use a rune essence on the block
        if (clickedState.func_177230_c() != ItemLibrary.block_rune_essence) {
            return false
        }
        //Can only create the altar in approved biomes
        if (!runeType.biomes.contains(world.func_180494_b(pos))) {
            return false
        }
        val inv = PlayerInventoryManager(player)
        //Must use the correct talisman with the rune essence
        if (stack.func_77973_b() != runeType.talisman) {
            return false
        }
        // Each pair holds an item and an amount; hasItem checks them here and consumeItem reuses
        // them below.
        val altarStone = ItemLibrary.block_rune_essence.stack to 36
        if (!inv.hasItem(altarStone.first, altarStone.second)) {
            return false
        }
        val runes = runeType.rune.stack to 1000
        if (!inv.hasItem(runes.first, runes.second)) {
            return false
        }

        //Attempting to set the altar block failed
        if (!runeType.feature.generateAltar(world, pos)) {
            return false
        }

        inv.consumeItem(altarStone.first, altarStone.second)
        inv.consumeItem(runes.first, runes.second)
        inv.consumeItem(runeType.talisman.stack)

        requirements.applyAll(player)

        return true
    }

}
