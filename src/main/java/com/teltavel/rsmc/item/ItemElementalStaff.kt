/*
 * Defines a staff whose wood and rune are stored as material names in the stack's tag and resolved
 * through ItemLibrary's kit systems. The display name, tooltip, durability, skill requirement,
 * value and level are all derived from those two kits. Using the staff casts its bound spell, or
 * the player's when the tag holds none. The staff also removes its own rune from a spell's rune
 * cost. getItem writes the same keys that getWood, getRune and getKits read back.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.data.value.ValueProvider
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.RuneItemKit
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
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.NonNullList
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import kotlin.math.sqrt

class ItemElementalStaff(
    properties: Properties
): Item(properties), SpellCaster, ValueProvider {

    /**
     * Registration runs for every constructed instance, making the staff its own value provider.
     */
    init {
        ItemValues.setValueProvider(this, this)
    }

    /**
     * The stack is returned unchanged. The result is PASS when castSpell fails and SUCCESS
     * otherwise.
     */
    override fun func_77659_a(world: World, player: PlayerEntity, hand: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)
        val tag = stack.func_77978_p()
        // An empty bound spell falls back to the player's bound spell
        val spell = tag?.func_74779_i("boundSpell")?.takeIf { it.isNotEmpty() } ?: player.rsmc.boundSpell

        if (!MagicUtils.castSpell(player, spell, hand)) {
            return ActionResult.newResult(ActionResultType.PASS, stack)
        }

        return ActionResult(ActionResultType.SUCCESS, stack)
    }

    override fun func_150895_a(group: ItemGroup, items: NonNullList<ItemStack>) {
        // Adds nothing when func_194125_a rejects the group.
        if (!func_194125_a(group)) {
            return
        }

        // Adds one stack per wood and rune pair, ordered by wood then rune, so 3 woods and 4 runes
        // give 12 stacks.
        ItemLibrary.woodKits.forEach { wood ->
            ItemLibrary.runeKits.forEach { rune ->
                items.add(getItem(wood, rune))
            }
        }
    }

    override fun func_200295_i(stack: ItemStack): ITextComponent {
        // getKits is null only for an untagged stack, so every tagged stack takes this branch and
        // skips the default name.
        getKits(stack)?.also { (wood, rune) ->
            return TranslationTextComponent(stack.func_77977_a(), TranslationTextComponent("staff.rsmc.${wood?.materialName}"), TranslationTextComponent("material.rsmc.rune.${rune?.materialName}"))
        }

        return super.func_200295_i(stack)
    }

    override fun func_77624_a(stack: ItemStack, worldIn: World?, tooltip: MutableList<ITextComponent>, flagIn: ITooltipFlag) {
        val tag = stack.func_77978_p()

        // The free rune line, when a rune resolves, is added before any spell line.
        getRune(tag)?.also { rune ->
            tooltip.add(TranslationTextComponent("info.staff.free_rune", rune.rune.func_200296_o()))
        }

        tag?.func_74779_i("boundSpell")?.also { spellName ->
            if (spellName.isNotEmpty()) {
                val spell = MagicSpells.getItem(spellName)
                tooltip.add(TranslationTextComponent("info.staff.bound_spell", spellName))
                if (spell == null) {
                    tooltip.add(TranslationTextComponent("info.staff.spell_not_found"))
                }
                return
            }
        }

        tooltip.add(TranslationTextComponent("info.staff.no_bound_spell"))
    }

    override fun getMaxDamage(stack: ItemStack): Int {
        // Durability comes from the wood kit's maxUses. The default applies only when no wood
        // resolves.
        getWood(stack.func_77978_p())?.also { wood ->
            return wood.maxUses
        }

        return super.getMaxDamage(stack)
    }

    override fun reduceRunes(stack: ItemStack, caster: LivingEntity, runes: MutableList<ItemStack>) {
        val rune = getRune(stack.func_77978_p()) ?: return
        // Every entry whose item is the staff's rune is dropped, so casting costs none of that
        // rune. Without a rune kit the list is unchanged.
        runes.removeIf { it.func_77973_b() == rune.rune }
    }

    override fun getRequirements(stack: ItemStack): SkillRequirements {
        // The Magic requirement equals the wood kit's level. Without wood, no requirement is set.
        getWood(stack.func_77978_p())?.also { wood ->
            return SkillRequirements().require(Skills.MAGIC, wood.level)
        }

        return SkillRequirements()
    }

    override fun getAttackTime(stack: ItemStack): Long {
        // Uses only the tag's bound spell, with no fallback to the player. Returns 0 when there is
        // no tag or the spell is unknown.
        val tag = stack.func_77978_p() ?: return 0
        val spellName = tag.func_74779_i("boundSpell")
        val spell = MagicSpells.getItem(spellName) ?: return 0
        return spell.globalDelay
    }

    override fun getValue(stack: ItemStack): Int {
        getKits(stack)?.also { (wood, rune) ->
            var total = 0
            wood?.longbow?.also {
                total += it.value
            }

            rune?.orb?.also {
                total += it.value
            }

            // Integer math truncates: a longbow worth 100 plus an orb worth 55 gives 155 * 9 / 10
            // = 139. Missing kits add 0.
            return total * 9 / 10
        }

        return 0
    }

    companion object {

        private const val KEY_WOOD = "wood"
        private const val KEY_RUNE = "rune"

        /**
         * Returns null when the tag is null or the kit system has no entry under the stored name.
         */
        private fun <T: ItemKit> getComponent(tag: CompoundNBT?, key: String, kits: KitSystem<T>): T? {
            tag?.func_74779_i(key)?.also { name ->
                return kits[name]
            }

            return null
        }

        fun getWood(tag: CompoundNBT?): WoodItemKit<*>? {
            return getComponent(tag, KEY_WOOD, ItemLibrary.woodKits)
        }

        fun getRune(tag: CompoundNBT?): RuneItemKit? {
            return getComponent(tag, KEY_RUNE, ItemLibrary.runeKits)
        }

        fun getLevel(stack: ItemStack): Int {
            getKits(stack)?.also { (wood, rune) ->
                val woodLevel = wood?.level ?: 0
                val runeLevel = rune?.level ?: 0
                // Combines the two levels like a vector length, truncated: 30 and 40 give 50,
                // while 10 and 10 give 14. A missing kit counts as 0.
                return sqrt((woodLevel * woodLevel + runeLevel * runeLevel).toDouble()).toInt()
            }

            return 0
        }

        /**
         * Either kit may be null. The pair itself is null only when the stack has no tag.
         */
        private fun getKits(stack: ItemStack): Pair<WoodItemKit<*>?, RuneItemKit?>? {
            stack.func_77978_p()?.also { tag ->
                val wood = ItemLibrary.woodKits[tag.func_74779_i(KEY_WOOD)]
                val rune = ItemLibrary.runeKits[tag.func_74779_i(KEY_RUNE)]
                return wood to rune
            }

            return null
        }

    }

    fun getItem(wood: WoodItemKit<*>, rune: RuneItemKit): ItemStack {
        val stack = this.stack

        // The stored material names must be keys the kit systems resolve again, or every derived
        // property falls back to its default.
        stack.func_196082_o().apply {
            func_74778_a(KEY_WOOD, wood.materialName)
            func_74778_a(KEY_RUNE, rune.materialName)
        }

        return stack
    }

}
