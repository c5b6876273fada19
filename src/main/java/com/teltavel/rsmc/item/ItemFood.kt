/*
 * Item that only stores the given heal amount in the inherited healing field when it is built.
 */
package com.teltavel.rsmc.item

import net.minecraft.item.Item

class ItemFood(properties: Properties, healAmount: Float) : Item(properties) {

    init {
        this.healing = healAmount
    }

}
