package com.teltavel.rsmc.data

import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT

/**
 * The RSMC equipment of an entity (cape, gloves, neck, hand and ammo) and its fighting style.
 */
class Equipment(private val parent: RSMCData) {
    val inventory = EquipmentInventory()

    var fightingStyle: FightingStyle = FightingStyle.values().first()
        private set

    /**
     * Selects the style `step` places further in the list, wrapping around.
     */
    fun cycleFightingStyle(step: Int) {
        val styles = FightingStyle.values()
        fightingStyle = styles[Math.floorMod(styles.indexOf(fightingStyle) + step, styles.size)]
    }

    fun writeToNBT(nbt: CompoundNBT) {
        for (slot in 0 until inventory.func_70302_i_()) {
            nbt.func_218657_a("slot$slot", inventory.func_70301_a(slot).serializeNBT())
        }
        nbt.func_74778_a("fightingStyle", fightingStyle.name)
    }

    fun readFromNBT(nbt: CompoundNBT) {
        for (slot in 0 until inventory.func_70302_i_()) {
            inventory.func_70299_a(slot, ItemStack.read(nbt.func_74775_l("slot$slot")))
        }
        fightingStyle = FightingStyle.values().firstOrNull { it.name == nbt.func_74779_i("fightingStyle") } ?: fightingStyle
    }
}

/**
 * The five equipment slots, indexed by EquipmentSlot.index. The stacks are live: changing one changes the slot.
 * Indices outside the slots (the style buttons of the equipment screen use -1 and -2) hold nothing.
 */
class EquipmentInventory : IInventory, Iterable<ItemStack> {
    private val stacks = Array(5) { ItemStack.field_190927_a }

    val cape get() = func_70301_a(EquipmentSlot.CAPE.index)
    val gloves get() = func_70301_a(EquipmentSlot.GLOVES.index)
    val neck get() = func_70301_a(EquipmentSlot.NECK.index)
    val hand get() = func_70301_a(EquipmentSlot.HAND.index)
    val ammo get() = func_70301_a(EquipmentSlot.AMMO.index)

    override fun iterator() = stacks.iterator()

    override fun func_70302_i_() = stacks.size

    override fun func_191420_l() = stacks.all { it.func_190926_b() }

    override fun func_70301_a(index: Int): ItemStack = stacks.getOrNull(index) ?: ItemStack.field_190927_a

    override fun func_70298_a(index: Int, count: Int): ItemStack {
        val stack = func_70301_a(index)
        return if (stack.func_190926_b() || count <= 0) ItemStack.field_190927_a else stack.func_77979_a(count)
    }

    override fun func_70304_b(index: Int): ItemStack {
        val stack = func_70301_a(index)
        if (index in stacks.indices) stacks[index] = ItemStack.field_190927_a
        return stack
    }

    override fun func_70299_a(index: Int, stack: ItemStack) {
        if (index in stacks.indices) stacks[index] = stack
    }

    override fun func_70296_d() {}

    override fun func_70300_a(player: PlayerEntity) = true

    override fun func_174888_l() = stacks.fill(ItemStack.field_190927_a)
}
