package com.teltavel.rsmc.item

import net.minecraft.item.Item

/** A smithing hammer: each strike on an anvil counts [hitAmount] hits. */
class ItemHammer(properties: Properties, val hitAmount: Int) : Item(properties)
