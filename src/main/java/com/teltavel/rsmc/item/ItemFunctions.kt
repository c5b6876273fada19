/*
 * Extension properties and functions that read and write game data on items, stacks and blocks.
 * Most of them delegate to shared registries (ItemValues, ItemMasses, HealingItems,
 * BlockRequirements and the herblore tables), so a setter changes state that every later getter
 * sees. A stack's value is its registry base value plus a sum over its enchantments, scaled down
 * when damaged. Trim colour and a per-stack value are instead kept as keys in the stack's own tag.
 */
@file:JvmName("ItemFunctionsKt")

package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.data.HealingItems
import com.teltavel.rsmc.item.data.mass.ItemMasses
import com.teltavel.rsmc.item.data.mass.MassProvider
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.skill.BlockRequirements
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.herblore.data.HerbloreData
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.PotionIngredient
import com.teltavel.rsmc.skill.herblore.data.PotionMixin
import net.minecraft.block.Block
import net.minecraft.enchantment.Enchantment
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.IItemProvider
import net.minecraftforge.common.util.LazyOptional
import kotlin.math.ceil
import kotlin.math.pow

private const val ENCHANTMENT_VALUE_BASE = 3000.0

val IItemProvider.stack: ItemStack
    get() = ItemStack(this)

fun IItemProvider.stack(count: Int) = ItemStack(this, count)

var ItemStack.trimColor: Int?
    get() {
        // Returns null both when there is no tag and when the key is absent, so a stored 0 is
        // still told apart from no colour.
        val nbt = func_77978_p() ?: return null
        if (!nbt.func_74764_b("trimColor"))
            return null
        return nbt.func_74762_e("trimColor")
    }
    set(value) {
        // Non-DecoratableItem stacks are left untouched. Clearing goes through a safe call, so no
        // tag is created just to remove a key.
        if (func_77973_b() is DecoratableItem) {
            if (value != null)
                func_196082_o().func_74768_a("trimColor", value)
            else
                func_77978_p()?.func_82580_o("trimColor")
        }
    }

fun <T> LazyOptional<T>.orNull(): T? {
    // Returns null when nothing is present, because the lambda only assigns when ifPresent
    // supplies a value.
    var result: T? = null
    ifPresent {
        result = it
    }
    return result
}

var IItemProvider.value: Int
    get() = ItemValues.getItemValue(this)
    set(value) {
        ItemValues.setItemValue(this, value)
    }

val ItemStack.value: Int
    get() {
        val fullValue = baseValue + enchantmentValue
        // Damaged items are worth proportionally less
        return if (func_77951_h()) {
            // Integer arithmetic multiplies before dividing: fullValue 100, func_77958_k() 250 and
            // func_77952_i() 50 give 100 * 200 / 250 = 80.
            fullValue * (func_77958_k() - func_77952_i()) / func_77958_k()
        } else {
            fullValue
        }
    }

fun ItemStack.setValue(value: Int) {
    // A zero or negative value removes the key. If the tag is then empty, null is passed to
    // func_77982_d.
    if (value > 0) {
        func_196082_o().func_74768_a("itemValue", value)
    } else {
        func_77978_p()?.let {
            it.func_82580_o("itemValue")
            if (it.isEmpty)
                func_77982_d(null)
        }
    }
}

private fun calculateEnchantmentValue(enc: Enchantment, level: Int): Int {
    // The exponent uses double division. With ceil(3000.0 / divisor) = 300, level 1 gives 300 *
    // 5^0 = 300 and level 10 gives 300 * 5^1 = 1500.
    return (ceil(ENCHANTMENT_VALUE_BASE / enc.func_77324_c().func_185270_a()) * 5.0.pow((level - 1) / 9.0)).toInt()
}

private val ItemStack.baseValue: Int
    get() = ItemValues.getStackValue(this)

private val ItemStack.enchantmentValue: Int
    get() {
        if (!this.func_77948_v()) return 0
        var encValue = 0
        val enchants = this.func_77986_q()
        for (i in 0 until enchants.size) {
            val tag = enchants.func_150305_b(i)
            val id = tag.func_74762_e("id")
            // Ids that func_185262_c cannot resolve add nothing to the sum.
            val enchantment = Enchantment.func_185262_c(id) ?: continue
            val level = tag.func_74762_e("lvl")
            encValue += calculateEnchantmentValue(enchantment, level)
        }
        return encValue
    }

val ItemStack.ingredient: PotionIngredient?
    get() = Ingredients.getItem(this.func_77973_b())

val ItemStack.liquid: PotionMixin?
    get() = HerbloreData.getLiquid(this.func_77973_b())

val ItemStack.herb: PotionMixin?
    get() = HerbloreData.getHerb(this.func_77973_b())

infix fun Item.setMass(provider: MassProvider) {
    ItemMasses.setMass(this, provider)
}

val ItemStack.mass: Double
    get() = ItemMasses.getMass(this)

var Item.healing: Float?
    get() = HealingItems.getHealAmount(this)
    set(value) {
        HealingItems.setHealAmount(this, value)
    }

val ItemStack.healAmount: Float?
    get() = func_77973_b().healing

infix fun Block.setBreakRequirement(requirements: SkillRequirements) {
    BlockRequirements.setBreakRequirements(this, requirements)
}

/**
 * Requirements are stored per Block but can be looked up through any IItemProvider.
 */
val IItemProvider.breakRequirement: SkillRequirements?
    get() = BlockRequirements.getBreakRequirements(this)

infix fun Block.setPlaceRequirement(requirements: SkillRequirements) {
    BlockRequirements.setPlaceRequirement(this, requirements)
}

val IItemProvider.placeRequirement: SkillRequirements?
    get() = BlockRequirements.getPlaceRequirements(this)
