package com.teltavel.rsmc.plugins.json.shop

import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.entityKey
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.script.transform.ObjectTransformers
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.Shop
import com.teltavel.rsmc.trading.StockedItem

// A shop of the entities of one type, profession and (optional) custom name.
class ShopDef(
    val entity: String,
    val profession: String?,
    val name: String?,
    val stock: Array<StockDef>,
    val scripts: Array<ScriptDef>?
) : PluginDef {
    // An item in a slot (0 to 53) of the shop and the amount it restocks to
    class StockDef(val slot: Int, val item: ItemStackDef, val stock: Int)

    override fun addItem() {
        val key = entityKey(entity, profession, name) ?: return
        val items = stock.associate { it.slot to StockedItem(it.item.getItemStack(), it.stock) }
        EntityShops.addItem(key, Shop(items, scripts.resolve(ObjectTransformers.shops)))
    }

    override fun removeItem() {
        EntityShops.removeItem(entityKey(entity, profession, name) ?: return)
    }
}
