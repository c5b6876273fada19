/*
 * Checks two runes and a jewelry stack against one charm recipe, builds the charmed jewelry and
 * charges the inputs. matches compares rune items, minimum rune counts and the jewelry's metal and
 * gem kits; getOutput needs the jewelry's gem to form a Charm; onRecipeCompleted applies the skill
 * requirements first.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.CharmBase
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack

class CharmRecipe(private val requirements: SkillRequirements, private val gemKit: GemItemKit, private val metalKit: MetalItemKit, private val primaryRune: ItemStack, private val secondaryRune: ItemStack)
{
    fun canAccess(player: PlayerEntity): Boolean
    {
        return requirements.canAccess(player)
    }

    fun matches(rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack): Boolean
    {
        if (rune1.func_77973_b() != primaryRune.func_77973_b()) return false
        // Counts are a minimum: if primaryRune holds 4, a rune1 of 6 passes and 3 fails.
        if (rune1.func_190916_E() < primaryRune.func_190916_E()) return false
        if (rune2.func_77973_b() != secondaryRune.func_77973_b()) return false
        if (rune2.func_190916_E() < secondaryRune.func_190916_E()) return false

        val kits = ItemJewelry.getKits(jewelry) ?: return false

        return kits.first == metalKit && kits.second == gemKit
    }

    fun getOutput(jewelry: ItemStack, charm: CharmBase): ItemStack
    {
        val gem = ItemJewelry.getGem(jewelry)
        // Without a gem no Charm can be built, so ItemStack.field_190927_a is returned.
        return if (gem != null)
        {
            val output = jewelry.func_77946_l()
            output.func_190920_e(1)

            Charms.setCharm(output, Charm(gem, charm))

            output
        }
        else ItemStack.field_190927_a
    }

    fun onRecipeCompleted(player: PlayerEntity, rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack)
    {
        requirements.applyAll(player)

        // Deducts a fixed 1 from jewelry, 4 from rune1 and 8 from rune2, each by lowering its
        // func_190916_E value.
        jewelry.func_190920_e(jewelry.func_190916_E() - 1)
        rune1.func_190920_e(rune1.func_190916_E() - 4)
        rune2.func_190920_e(rune2.func_190916_E() - 8)
    }
}
