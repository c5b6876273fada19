/*
 * Restores durability to one damaged, unenchanted item of a given type by combining it with stacks
 * of a repair material, with the amount of repair based on mass. matches checks the slot contents
 * and rejects more material stacks than are needed to fill the missing mass. getCraftingResult
 * repeats the same durability fraction to produce a repaired copy. Both methods read the non-empty
 * slots through getItems.
 */
package com.teltavel.rsmc.recipe.anvil

import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class AnvilRecipeRepair(private val toRepair: Item, private val repairMaterial: ItemStack, private val exp: Double, private val requiredLevel: Int) : IAnvilRecipe
{
    override val width = 2
    override val height = 1
    override val input: Array<ItemStack>
        get() = arrayOf(ItemStack(toRepair), repairMaterial)
    override val output = arrayOf<ItemStack>()

    private fun getMass(stack: ItemStack): Double = 0.0

    override fun canPlayerAccess(player: PlayerEntity): Boolean
    {
        return true
    }

    override fun matches(inventory: IInventory): Boolean
    {
        if(getMass(repairMaterial) <= 0)
            return false

        val inventoryItems = getItems(inventory)

        val brokenItems = inventoryItems.filter { it.item === toRepair && it.isDamaged && getMass(it) > 0 }

        // Exactly one damaged stack of the item being repaired is allowed; none, or two or more,
        // reject the recipe.
        if(brokenItems.size != 1)
            return false

        val broken = brokenItems.first()

        if(broken.isEnchanted)
            return false

        val repairItems = getRepairItems(inventoryItems)

        if(repairItems.isEmpty())
            return false

        // Every non-empty stack must be either the broken item or a repair material stack; stacks
        // are counted here, not the number of items inside them.
        if(repairItems.size + 1 != inventoryItems.size)
            return false

        val max = broken.maxDamage
        val current = max - broken.damage

        val percent = current.toDouble() / max

        val effectiveItemMass = percent * getMass(broken)
        // For max damage 100 and damage 40, percent is 0.6; with a broken mass of 10 and a
        // material mass of 2, the missing mass of 4 needs ceil(4 / 2) = 2 material stacks.
        val amountRequired = ceil((getMass(broken) - effectiveItemMass) / getMass(repairMaterial)).toInt()

        // Fewer stacks than required is accepted as a partial repair, while surplus stacks reject
        // the recipe.
        return repairItems.size <= amountRequired
    }

    override fun getCraftingResult(inventory: IInventory): Array<ItemStack>
    {
        val inventoryItems = getItems(inventory)
        val broken = inventoryItems.first { it.item === toRepair && it.isDamaged && getMass(it) > 0 }
        val repairItems = getRepairItems(inventoryItems)
        val count = repairItems.size
        val ret = broken.copy()

        val maximumDamage = broken.maxDamage
        val currentDamage = maximumDamage - broken.damage
        val percent = currentDamage.toDouble() / maximumDamage
        val itemMass = getMass(broken)
        val effectiveMass = percent * itemMass
        val repairMass = getMass(repairMaterial)
        val totalMass = effectiveMass + (count * repairMass)
        // Capped at 1 so extra mass cannot push damage below zero; continuing the example, one
        // stack gives (6 + 2) / 10 = 0.8, durability 80 and damage 20.
        val newPercent = min(1.0, totalMass / itemMass)
        max(0.0, totalMass - itemMass)
        val newDurability: Int = (newPercent * maximumDamage).toInt()
        val newDmg = maximumDamage - newDurability

        ret.damage = newDmg

        return arrayOf(ret)
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity)
    {
    }

    override fun getRequiredHits(inv: IInventory): Int
    {
        return AnvilRecipeManager.calculateHits(getItems(inv))
    }

    private fun getRepairItems(items: List<ItemStack>): List<ItemStack> = items.filter { it.item === repairMaterial.item }

    private fun getItems(inventory: IInventory): MutableList<ItemStack>
    {
        val list = mutableListOf<ItemStack>()

        // Reads every slot except the last nine, skipping empty stacks.
        for(i in 0 until inventory.sizeInventory - 9)
        {
            if(inventory.getStackInSlot(i).isEmpty)
                continue

            list.add(inventory.getStackInSlot(i))
        }

        return list
    }

}
