/*
 * Defines a single jewelry item whose metal and gem are kept as material names in the stack's tag,
 * not as separate items. Lookups from those names to kits in ItemLibrary drive the display name,
 * durability and value, while an attached charm drives the glint, tooltip, stack limit and
 * right-click. The creative list holds every metal and gem pairing, and getItem writes the pair
 * that the companion getters read back.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.EquipmentSlot
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.data.value.ValueProvider
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.util.NumberUtils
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

class ItemJewelry(properties: Properties, equipmentSlot: EquipmentSlot?): Item(properties), ValueProvider, EquipmentItem {
    init {
        // Registers this item as its own value provider, so ItemValues calls getValue for jewelry
        // stacks.
        ItemValues.setValueProvider(this, this)
    }

    override val equipmentSlot = equipmentSlot

    override fun func_150895_a(group: ItemGroup, items: NonNullList<ItemStack>) {
        if(!func_194125_a(group))
            return
        // Adds one stack per metal-gem pair, so 3 metal kits and 4 gem kits give 12 entries.
        for(metal in ItemLibrary.metalKits) {
            for(gem in ItemLibrary.gemKits) {
                items.add(getItem(metal, gem))
            }
        }
    }

    override fun func_77636_d(stack: ItemStack): Boolean = Charms.getCharm(stack) != null

    override fun func_200295_i(stack: ItemStack): ITextComponent {
        // A stack with no tag keeps the name from the superclass.
        val (metal, gem) = getKits(stack) ?: return super.func_200295_i(stack)
        // The metal and gem names fill the translation key of the stack.
        return TranslationTextComponent(stack.func_77977_a(), TranslationTextComponent("material.rsmc.metal." + metal?.materialName).func_150254_d(), TranslationTextComponent("material.rsmc.gem." + gem?.materialName).func_150254_d())
    }

    override fun getMaxDamage(stack: ItemStack): Int {
        // Durability comes from the metal kit, so jewelry made from different metals wears out at
        // different rates.
        return getMetal(stack)?.maxUses ?: super.getMaxDamage(stack)
    }

    override fun func_77624_a(stack: ItemStack, worldIn: World?, tooltip: MutableList<ITextComponent>, flagIn: ITooltipFlag) {
        // Uncharmed jewelry adds nothing to the tooltip.
        val charm = Charms.getCharm(stack) ?: return
        val charmName = charm.charmBase.displayName.func_150254_d()
        tooltip.add(TranslationTextComponent("info.jewelry.charm", charmName))
        // The power is shown as a percentage rounded to 0.01, so 0.1234 becomes 12.34%.
        val power = NumberUtils.roundToNearest(charm.getPower(stack) * 100, 0.01)
        tooltip.add(TranslationTextComponent("info.jewelry.power", "${power}%"))
    }

    override fun getItemStackLimit(stack: ItemStack): Int {
        // Charmed stacks do not stack, so each one keeps its own charm data.
        return if(Charms.getCharm(stack) != null) 1 else super.getItemStackLimit(stack)
    }

    override fun func_77659_a(world: World, player: PlayerEntity, hand: Hand): ActionResult<ItemStack> {
        val stack = player.func_184586_b(hand)
        val charm = Charms.getCharm(stack) ?: return ActionResult.newResult(ActionResultType.PASS, stack)
        // The charm's onRightClick decides between SUCCESS and PASS.
        return ActionResult.newResult(if(charm.charmBase.onRightClick(charm, stack, world, player)) ActionResultType.SUCCESS else ActionResultType.PASS, stack)
    }

    override fun getValue(stack: ItemStack): Int {
        val (metal, gem) = getKits(stack) ?: return 0
        // Integer arithmetic that keeps 90% of the combined value and truncates: a bar worth 50
        // and a gem worth 27 give 77*9/10 = 69. A kit that is not found counts as 0.
        return ((metal?.bar?.value ?: 0) + (gem?.gem?.value ?: 0)) * 9 / 10
    }

    fun getItem(metal: MetalItemKit, gem: GemItemKit, count: Int = 1): ItemStack {
        // Both names go into the stack's tag under the keys that getMetal, getGem and getKits read
        // back.
        return this.stack(count).also { it.func_196082_o().func_74778_a(KEY_METAL, metal.materialName); it.func_196082_o().func_74778_a(
            KEY_GEM, gem.materialName) }
    }

    companion object {
        private const val KEY_METAL = "metal"
        private const val KEY_GEM = "gem"

        fun useCharges(source: ItemStack, charges: Int, entity: LivingEntity) {
            // Passes the charge count to func_222118_a with an empty callback.
            source.func_222118_a(charges, entity) {}
        }

        private fun getString(stack: ItemStack, key: String): String {
            return stack.func_77978_p()?.func_74779_i(key) ?: return ""
        }

        /**
         * Unlike getKits, this reads through getString, so a stack without a tag still goes
         * through the lookup.
         */
        fun getMetal(stack: ItemStack): MetalItemKit? = ItemLibrary.metalKits[getString(stack, KEY_METAL)]

        fun getGem(stack: ItemStack): GemItemKit? = ItemLibrary.gemKits[getString(stack, KEY_GEM)]

        fun getKits(stack: ItemStack): Pair<MetalItemKit?, GemItemKit?>? {
            // Returns null for an untagged stack, which lets callers use their default behaviour.
            // If a tag exists but a key or kit is missing, the matching half of the pair can still
            // be null.
            val tag = stack.func_77978_p() ?: return null
            return ItemLibrary.metalKits[tag.func_74779_i(KEY_METAL)] to ItemLibrary.gemKits[tag.func_74779_i(KEY_GEM)]
        }
    }
}
