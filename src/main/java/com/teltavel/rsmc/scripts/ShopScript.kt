/*
 * Default shop rule that accepts no item unless a subclass says otherwise.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.scripting.ItemWrapper

open class ShopScript {
    open fun isItemValid(item: ItemWrapper) = false
}
