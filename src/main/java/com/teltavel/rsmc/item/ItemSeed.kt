package com.teltavel.rsmc.item

import net.minecraft.item.Item

/** A seed, planted by burying it (see item.buriable). */
class ItemSeed(properties: Properties) : Item(properties)
