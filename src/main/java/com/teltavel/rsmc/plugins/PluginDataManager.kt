package com.teltavel.rsmc.plugins

// Plugin content by key: objects added here are told when they come and go.
open class PluginDataManager<K, V : PluginObject> {
    private val items = LinkedHashMap<K, V>()

    val allItems: Collection<V> get() = items.values

    fun getItem(key: K): V? = items[key]

    fun addItem(key: K, value: V) {
        items.put(key, value)?.onRemoved()
        value.onAdded()
    }

    fun removeItem(key: K) {
        items.remove(key)?.onRemoved()
    }
}
