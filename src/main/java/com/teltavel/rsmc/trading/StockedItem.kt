package com.teltavel.rsmc.trading

import net.minecraft.item.ItemStack

// An item a shop sells and the stock it returns to.
class StockedItem(val stack: ItemStack, val defaultStock: Int)
