/*
 * Builds a staff item whose wood type is stored as a string under "wood" in the stack's tag and
 * resolved through ItemLibrary.woodKits. The resolved kit supplies the staff's value (taken from
 * the kit's shortbow), its maximum damage, and its Magic level requirement; without a kit,
 * defaults apply. Using the staff casts the spell named by the tag key "boundSpell", falling back
 * to the player's rsmc bound spell. The tooltip and getAttackTime read that same key but do not
 * use the fallback. Creative listings hold one stack per wood kit, each made by getItem.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.data.value.ValueProvider
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills

import net.minecraft.client.util.ITooltipFlag
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.ItemGroup
import net.minecraft.item.ItemStack
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.NonNullList
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

class ItemStaff(properties:Properties) : Item(properties), SpellCaster, ValueProvider {

    companion object {

        private const val KEY_WOOD = "wood"

        fun getWood(stack:ItemStack):WoodItemKit<*>? {
            val nbt = stack.func_77978_p() ?: return null
            // A stored name that is not a key of woodKits yields null, just as a missing tag does.
            return ItemLibrary.woodKits[nbt.func_74779_i(KEY_WOOD)]
        }

    }

    override fun getValue(stack:ItemStack):Int {
        // The value is borrowed from the kit's shortbow; a null kit, shortbow or value falls
        // through to 0.
        getWood(stack)?.shortbow?.value?.let { return it }
        return 0
    }

    init {
        ItemValues.setValueProvider(this, this)
    }

    override fun func_77659_a(world:World, player:PlayerEntity, hand:Hand):ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)
        // An empty string under "boundSpell" counts as unset, so the player's own bound spell is
        // cast instead.
        val boundSpellName = stack.func_77978_p()?.func_74779_i("boundSpell")?.takeIf { it.isNotEmpty() } ?: player.getRsmc().boundSpell
        // When castSpell returns false, PASS is returned.
        if (!MagicUtils.castSpell(player, boundSpellName, hand)) return ActionResult.newResult(
            ActionResultType.PASS,
            stack
        )
        return ActionResult(ActionResultType.SUCCESS, stack)
    }

    override fun func_150895_a(group:ItemGroup, items:NonNullList<ItemStack>) {
        if (!func_194125_a(group)) return
        // One staff stack is added for each entry in woodKits.
        for (wood in ItemLibrary.woodKits) {
            items.add(getItem(wood))
        }
    }

    override fun func_77624_a(stack:ItemStack, worldIn:World?, tooltip:MutableList<ITextComponent>, flagIn:ITooltipFlag) {
        val spellName = stack.func_77978_p()?.func_74779_i("boundSpell")
        if (!spellName.isNullOrEmpty()) {
            tooltip.add(TranslationTextComponent("info.staff.bound_spell", spellName))
            // A named spell that MagicSpells cannot find adds spell_not_found beneath the
            // bound-spell line.
            val spell = MagicSpells.getItem(spellName)
            if (spell == null) {
                tooltip.add(TranslationTextComponent("info.staff.spell_not_found"))
            }
        } else tooltip.add(TranslationTextComponent("info.staff.no_bound_spell"))
    }

    /**
     * The wood's material name becomes an argument to the stack's own translation key; for
     * example, materialName "oak" passes staff.rsmc.oak.
     */
    override fun func_200295_i(stack:ItemStack):ITextComponent {
        getWood(stack)?.let {
            return TranslationTextComponent(
                stack.func_77977_a(),
                TranslationTextComponent("staff.rsmc." + it.materialName)
            )
        }
        return super.func_200295_i(stack)
    }

    override fun getMaxDamage(stack:ItemStack):Int {
        val wood = getWood(stack)
        // Each wood kit's maxUses replaces the default durability.
        if (wood != null) return wood.maxUses
        return super.getMaxDamage(stack)
    }

    /**
     * The rune list is left unchanged, so casting with a staff reduces none of the given runes.
     */
    override fun reduceRunes(stack:ItemStack, caster:LivingEntity, runes:MutableList<ItemStack>) {
    }

    override fun getAttackTime(stack:ItemStack):Long {
        // There is no fallback to the player's bound spell here, so a staff without the tag or
        // with an unknown spell gives 0.
        stack.func_77978_p()?.func_74779_i("boundSpell")?.let { boundSpell ->
            MagicSpells.getItem(boundSpell)?.let {
                return it.globalDelay
            }
        }
        return 0
    }

    override fun getRequirements(stack:ItemStack):SkillRequirements {
        // The required Magic level comes from the wood kit; without a kit, the requirements are
        // empty.
        getWood(stack)?.let { wood ->
            return SkillRequirements().require(Skills.MAGIC, wood.level)
        }
        return SkillRequirements()
    }

    fun getItem(wood:WoodItemKit<*>): ItemStack {
        val stack = this.stack
        // getWood finds this kit again only if materialName matches its key in woodKits.
        stack.func_196082_o().func_74778_a(KEY_WOOD, wood.materialName)
        return stack
    }
}
