/*
 * Routes isItemValid to the plugin script. A missing function or a non-boolean answer counts as
 * false.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.script.provider.InvocableScript
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.ShopScript

class WrappedShopScript(private val script: InvocableScript) : ShopScript() {
    override fun isItemValid(item: ItemWrapper) = script.invoke("isItemValid", item) as? Boolean ?: false
}
