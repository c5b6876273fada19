package com.teltavel.rsmc.container.itemstack

import com.teltavel.rsmc.container.inventory.withoutCountTag
import net.minecraft.item.ItemStack

// A stack whose count may be virtual: an Int "Count" in its tag (banks and shops hold more than a stack).
class WrappedStack(val stack: ItemStack) {

    private val isVirtual get() = stack.func_77978_p()?.func_74764_b(COUNT) == true

    var count: Int
        get() = if (isVirtual) stack.func_77978_p()!!.func_74762_e(COUNT) else stack.func_190916_E()
        set(value) {
            if (!isVirtual) return stack.func_190920_e(value)
            stack.func_77978_p()!!.func_74768_a(COUNT, value)
            if (value <= 0) stack.func_190920_e(0)
        }

    // A copy holding the count in its tag, with a real count of 1
    fun toVirtualStack(): WrappedStack {
        if (stack.func_190926_b()) return WrappedStack(ItemStack.field_190927_a)
        val copy = stack.func_77946_l()
        copy.func_196082_o().func_74768_a(COUNT, count)
        copy.func_190920_e(1)
        return WrappedStack(copy)
    }

    // A copy without the tag, whose real count is the count
    fun toRealStack(): WrappedStack {
        val copy = stack.withoutCountTag
        copy.func_190920_e(count)
        return WrappedStack(copy)
    }

    companion object {
        const val COUNT = "Count"
    }
}
